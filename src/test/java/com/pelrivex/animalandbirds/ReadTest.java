/*
 * Holds the helpers the other screen tests share, and tests Read. menuIntent gets a real intent
 * from Menu, speechReady fires the engine's init callback, idle advances the paused main looper,
 * and spoken reads the engine's last text. Read shows a word's picture and spelling and speaks the
 * word; it moves by buttons or horizontal swipes, stops at both ends, and opens the word's info
 * page.
 */
package com.pelrivex.animalandbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Read, from the intent that Menu sends for "animals". */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {
    /** Opens Menu, picks the mode by its view (null keeps the default) and taps the category view. */
    static Intent menuIntent(Integer modeView, int categoryView) {
        // Going through Menu gives the intent exactly what a real tap sends, including the
        // category under SESSION_ID.
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        if (modeView != null) menu.findViewById(modeView).performClick();
        menu.findViewById(categoryView).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Makes speech ready, as the engine does when it has started. */
    static MyApp speechReady() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Tests call this before building a screen, so that speech made as the screen opens is
        // recorded.
        shadowOf(app.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return app;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String spoken(MyApp app) {
        return shadowOf(app.tts).getLastSpokenText();
    }

    /**
     * Sends a down at fromX and an up at toX at the same instant and at y 50, so only the
     * horizontal distance differs between swipes.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void showsWordsMovesThroughThemAndKeepsTheCase() {
        MyApp app = speechReady();
        Read read = Robolectric.buildActivity(Read.class, menuIntent(null, R.id.choise1)).setup().get();
        String[] words = app.getResources().getStringArray(R.array.animals);
        int last = words.length - 1;

        assertEquals(R.drawable.lion, shadowOf(read.pictureView.getDrawable()).getCreatedFromResId());
        assertNotNull(read.spellView.getDrawable());
        // The first word is shown as the lion drawable, and on open it is spoken in upper case.
        assertEquals("LION", spoken(app));

        // Previous at index 0 stays at 0.
        read.findViewById(R.id.ivprev).performClick();
        assertEquals(0, read.index);
        read.findViewById(R.id.ivnext).performClick();
        assertEquals(1, read.index);
        assertEquals(words[1].toUpperCase(), spoken(app));
        // A swipe from 300 to 100 moves forward and one from 100 to 300 moves back; a 2-pixel move
        // changes nothing and speaks words[1] as the array holds it.
        swipe(read.flipper, 300, 100);
        assertEquals(2, read.index);
        swipe(read.flipper, 100, 300);
        assertEquals(1, read.index);
        swipe(read.flipper, 100, 102);
        assertEquals(words[1], spoken(app));
        // That many forward swipes from index 1 would pass the end, but the index stops at last,
        // whose picture is monkey.
        for (int i = 0; i <= last; i++) swipe(read.flipper, 300, 100);
        assertEquals(last, read.index);
        assertEquals(R.drawable.monkey, shadowOf(read.pictureView.getDrawable()).getCreatedFromResId());

        // The case button speaks the current word in lower case and stores textCase s.
        read.findViewById(R.id.ivcase).performClick();
        assertEquals(words[last].toLowerCase(), spoken(app));
        app.loadPreferences();
        assertEquals("s", app.textCase);

        // The info button starts WebViewActivity with the current word under SESSION_ID.
        read.findViewById(R.id.info).performClick();
        Intent info = shadowOf(read).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(words[last], info.getStringExtra("SESSION_ID"));
    }

    @Test
    public void speakAnimalModeSoundAndVideoButtons() {
        MyApp app = speechReady();
        Read read = Robolectric.buildActivity(Read.class, menuIntent(null, R.id.icon2)).setup().get();
        // In the icon2 category the first word is Parrot: speak says it as stored, and animal mode
        // swaps the picture for c_parrot.
        read.findViewById(R.id.ivspeak).performClick();
        assertEquals("Parrot", spoken(app));
        read.findViewById(R.id.ivani).performClick();
        assertEquals(R.drawable.c_parrot, shadowOf(read.pictureView.getDrawable()).getCreatedFromResId());

        // Turning sound off stores SOUND as false and swaps the icon to soundoff.
        read.findViewById(R.id.ivsound).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("SOUND", true));
        assertEquals(R.drawable.soundoff, shadowOf(read.soundImage.getDrawable()).getCreatedFromResId());
        read.findViewById(R.id.ivnext).performClick();
        assertEquals("PARROT", spoken(app));

        // The video button shows a toast; the test checks only that one appeared.
        read.findViewById(R.id.vido).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
