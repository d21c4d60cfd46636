/*
 * Checks MyApp's settings. The SPEECH level that loadPreferences reads sets the speech engine's
 * rate parameter, saveSetting updates the level fields at once, randomInt stays within its range,
 * and a stored language reaches the engine once it is ready.
 */
package com.pelrivex.animalandbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** MyApp's speech and settings: the stored SPEECH level picks the engine's rate. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    /**
     * Stores the level when one is given, reloads preferences, and reads the engine's private
     * mParams bundle, where the rate is kept.
     */
    private static Bundle engineParams(MyApp app, String speech) {
        if (speech != null) app.prefs.edit().putString("SPEECH", speech).commit();
        app.loadPreferences();
        return ReflectionHelpers.getField(app.tts, "mParams");
    }

    @Test
    public void storedSpeechLevelPicksTheRate() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // With no stored level the rate is 90; level 12 gives 125, level 5 gives 50, and level 3
        // sets no rate key at all.
        assertEquals(90, engineParams(app, null).getInt("rate"));
        assertEquals(125, engineParams(app, "12").getInt("rate"));
        assertEquals(50, engineParams(app, "5").getInt("rate"));
        assertFalse(engineParams(app, "3").containsKey("rate"));
    }

    @Test
    public void savedLevelRandomRangeAndStoredLanguageTakeEffect() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.saveSetting("GAMELEVEL", "3");
        assertEquals("3", app.gameLevel);
        assertEquals(3, app.levelNumber);
        // Fifty draws from randomInt(5, 7) must all be 5 or 6: the lower bound is included, the
        // upper one is not.
        for (int i = 0; i < 50; i++) {
            int value = app.randomInt(5, 7);
            assertTrue(value >= 5 && value < 7);
        }
        app.prefs.edit().putString("DefaultLanguage", "fr").commit();
        app.loadPreferences();
        // The French setting is loaded first and only then is the init callback fired, so the
        // language the engine reports comes from the stored preference.
        ReadTest.speechReady();
        assertEquals(new Locale("fr"), shadowOf(app.tts).getCurrentLanguage());
    }
}
