package com.pelrivex.animalandbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The start job's speech: the stored SPEECH level picks the engine's rate. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    private static Bundle engineParams(MyApp app, String speech) {
        if (speech != null) app.prefs.edit().putString("SPEECH", speech).commit();
        app.loadPreferences();
        return ReflectionHelpers.getField(app.tts, "mParams");
    }

    @Test
    public void storedSpeechLevelPicksTheRate() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertEquals(90, engineParams(app, null).getInt("rate"));
        assertEquals(125, engineParams(app, "12").getInt("rate"));
        assertEquals(50, engineParams(app, "5").getInt("rate"));
        assertFalse(engineParams(app, "3").containsKey("rate"));
    }
}
