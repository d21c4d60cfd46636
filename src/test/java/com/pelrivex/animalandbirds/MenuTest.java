/*
 * Taps Menu's mode and category views and reads the intents Menu starts. Each intent names the
 * screen of the chosen mode and carries the tapped category under SESSION_ID. Choosing a mode also
 * swaps the label image and highlights that mode's button.
 */
package com.pelrivex.animalandbirds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Menu: the chosen mode's screen opens for the tapped category. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Taps the category view, then checks the class and the SESSION_ID extra of the next activity
     * Menu started.
     */
    private static void assertOpens(Menu menu, int categoryView, Class<?> screen, String category) {
        menu.findViewById(categoryView).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("SESSION_ID"));
    }

    /**
     * Returns the resource id the view's background came from, which tells the yellow highlight
     * from the grey one.
     */
    private static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chosenModeOpensForTheTappedCategory() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Before any mode is tapped, the default opens Read.
        assertOpens(menu, R.id.choise2, Read.class, "birds");

        int[] modes = {R.id.game_opt1, R.id.game_opt2, R.id.game_opt3, R.id.game_opt4};
        int[] labels = {R.drawable.label_read, R.drawable.label_write, R.drawable.label_quiz, R.drawable.label_chart};
        Class<?>[] screens = {Read.class, Write.class, Quiz.class, Chart.class};
        // Modes are tried from last to first, and two categories are tapped for each, so the
        // chosen mode must hold across launches.
        for (int i = modes.length - 1; i >= 0; i--) {
            menu.findViewById(modes[i]).performClick();
            assertEquals(labels[i], shadowOf(menu.optLabel.getDrawable()).getCreatedFromResId());
            for (int mode : modes) {
                // Exactly the chosen mode shows ract_yellow; every other mode shows ract_grey.
                assertEquals(mode == modes[i] ? R.drawable.ract_yellow : R.drawable.ract_grey, resId(menu.findViewById(mode)));
            }
            assertOpens(menu, R.id.icon3, screens[i], "insects");
            assertOpens(menu, R.id.choise1, screens[i], "animals");
        }
    }
}
