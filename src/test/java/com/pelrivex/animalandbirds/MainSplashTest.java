/*
 * Drives the splash on Robolectric's paused main looper: the activity is only created, and the
 * clock then moves 1999 ms and 1 ms, so the test pins the delay to exactly 2000 ms.
 */
package com.pelrivex.animalandbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, and the README's start command: the manifest's launcher, MainSplash under MyApp,
 * opens Menu after 2000 ms and finishes; it prints the screen that then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSplashTest {
    @Test
    public void launcherOpensMenuAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The launcher intent comes from the package manager, so this checks the manifest entry
        // and not just the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainSplash.class.getName(), launch.getComponent().getClassName());

        MainSplash splash = Robolectric.buildActivity(MainSplash.class, launch).create().get();
        // One millisecond short of the delay, the splash must still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(splash.isFinishing());
        // The last millisecond lets the posted step run, and that step finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        // Menu is set up from the intent the splash actually started, so the printed name is the
        // screen that really follows.
        Activity shown = Robolectric.buildActivity(Menu.class, next).setup().get();
        System.out.println("Showing: " + shown.getClass().getSimpleName());
    }
}
