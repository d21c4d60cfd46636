/*
 * Lays out each screen with native graphics, so that images get their real sizes, then walks the
 * view tree from the decor view. Every visible view that has a click listener, except ivspellit,
 * must have a positive size and lie wholly within the decor view's bounds.
 */
package com.pelrivex.animalandbirds;

import static com.pelrivex.animalandbirds.ReadTest.idle;
import static com.pelrivex.animalandbirds.ReadTest.menuIntent;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each view that Menu, Read, Write, Quiz and Chart listen on lies whole inside the window at
 * Robolectric's default screen (320 × 470 dp), with the text images at their real size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensFitTest {
    private static void assertInside(View view, View window) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners() && view.getId() != R.id.ivspellit) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = view.getContext().getClass().getSimpleName() + " " + view;
            // The message gives the activity, the view, its position and its size, so a failing
            // view can be found.
            assertTrue(name + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight(),
                    view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                            && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
        // Children are checked whether or not their parent has a listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertInside(((ViewGroup) view).getChildAt(i), window);
        }
    }

    private static void assertFits(Activity screen) {
        // Runs the posted startup work before any position is read.
        idle(700);
        View window = screen.getWindow().getDecorView();
        // The decor view is both the root of the walk and the bounds that every view is measured
        // against.
        assertInside(window, window);
    }

    @Test
    public void everyListenedViewShowsWholeInsideTheWindow() {
        assertFits(Robolectric.buildActivity(Menu.class).setup().get());
        assertFits(Robolectric.buildActivity(Read.class, menuIntent(null, R.id.choise1)).setup().get());
        assertFits(Robolectric.buildActivity(Write.class, menuIntent(R.id.game_opt2, R.id.choise1)).setup().get());
        assertFits(Robolectric.buildActivity(Quiz.class, menuIntent(R.id.game_opt3, R.id.choise1)).setup().get());
        assertFits(Robolectric.buildActivity(Chart.class, menuIntent(R.id.game_opt4, R.id.choise1)).setup().get());
    }
}
