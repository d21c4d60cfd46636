/*
 * Plays Write from Menu's intents, spelling words either by tapping letter buttons or by sending
 * key-up events. A fully spelled target is counted as right and speaks a Correct phrase; a full
 * wrong spelling is counted as wrong, speaks a Wrong phrase and moves on once time passes. Next
 * moves one word at a time and stops at the last word, and the case, hint, help and animal-mode
 * buttons change what is shown and stored.
 */
package com.pelrivex.animalandbirds;

import static com.pelrivex.animalandbirds.ReadTest.idle;
import static com.pelrivex.animalandbirds.ReadTest.menuIntent;
import static com.pelrivex.animalandbirds.ReadTest.speechReady;
import static com.pelrivex.animalandbirds.ReadTest.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Write, from the intent that Menu sends for "animals" with the second mode chosen. */
@RunWith(RobolectricTestRunner.class)
public class WriteTest {
    /** Taps the first shown letter button that carries the letter. */
    private static void tap(Write write, char letter) {
        // Several buttons may carry the same letter; the first visible one is tapped, and hidden
        // ones are passed over.
        for (ImageView button : write.letterButtons) {
            if (button.getVisibility() == View.VISIBLE && button.getTag().equals(String.valueOf(letter))) {
                button.performClick();
                return;
            }
        }
        // Fails at once instead of silently typing nothing.
        throw new AssertionError("no button for " + letter);
    }

    @Test
    public void spellsScoresAndMovesOneWordAtATime() {
        MyApp app = speechReady();
        Write write = Robolectric.buildActivity(Write.class, menuIntent(R.id.game_opt2, R.id.choise1)).setup().get();
        // Runs the work posted at startup; the first word's drawable is then shown and the word is
        // spoken in lower case.
        idle(500);
        String word = write.wordList.get(0);
        assertEquals(write.getResources().getIdentifier(word.toLowerCase(), "drawable", write.getPackageName()),
                shadowOf(write.pictureView.getDrawable()).getCreatedFromResId());
        assertEquals(word.toLowerCase(), spoken(app));

        // Two letters and one backspace leave just the first letter; the second backspace should
        // clear that one too, so the full spelling starts from empty.
        tap(write, write.targetWord.charAt(0));
        tap(write, write.targetWord.charAt(1));
        write.findViewById(R.id.bkspace).performClick();
        assertEquals(write.targetWord.substring(0, 1), write.typedText);
        write.findViewById(R.id.bkspace).performClick();
        // Spelling the whole target raises rightCount to 1 and speaks a Correct phrase.
        for (char letter : write.targetWord.toCharArray()) tap(write, letter);
        assertEquals(1, write.rightCount);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.Correct)).contains(spoken(app)));
        // Next, followed by 1000 ms, moves to word 1, and that word is spoken in lower case.
        write.findViewById(R.id.ivnext).performClick();
        idle(1000);
        assertEquals(1, write.wordIndex);
        assertEquals(write.wordList.get(1).toLowerCase(), spoken(app));

        // Typing the first letter targetLength times fills the answer with a wrong spelling:
        // wrongCount becomes 1, a Wrong phrase is spoken, and after 1000 ms the game is on word 2.
        for (int i = 0; i < write.targetLength; i++) tap(write, write.targetWord.charAt(0));
        assertEquals(1, write.wrongCount);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.Wrong)).contains(spoken(app)));
        idle(1000);
        assertEquals(2, write.wordIndex);

        // With the hint on, the visible buttons hold exactly the target's letters; sorting both
        // lists makes them compare with repeats counted.
        write.findViewById(R.id.ivhint).performClick();
        List<String> shown = new ArrayList<>();
        for (ImageView button : write.letterButtons) {
            if (button.getVisibility() == View.VISIBLE) shown.add(button.getTag().toString());
        }
        List<String> letters = new ArrayList<>(Arrays.asList(write.targetWord.split("")));
        Collections.sort(shown);
        Collections.sort(letters);
        assertEquals(letters, shown);

        // Each next tap moves on by one word; at the last word, next leaves the index where it is.
        for (int expected = 3; expected < write.wordList.size(); expected++) {
            write.findViewById(R.id.ivnext).performClick();
            idle(500);
            assertEquals(expected, write.wordIndex);
        }
        write.findViewById(R.id.ivnext).performClick();
        idle(500);
        assertEquals(write.wordList.size() - 1, write.wordIndex);
    }

    @Test
    public void typesByKeysAndTogglesCaseHintHelpAndAnimalMode() {
        MyApp app = speechReady();
        Write write = Robolectric.buildActivity(Write.class, menuIntent(R.id.game_opt2, R.id.choise2)).setup().get();
        idle(500);
        // The case button turns the target to lower case, which lets a keycode come from KEYCODE_A
        // plus the letter's offset from a.
        write.findViewById(R.id.ivcase).performClick();
        assertEquals(write.wordList.get(0).toLowerCase(), write.targetWord);
        for (char letter : write.targetWord.toCharArray()) {
            // For example, c gives KEYCODE_A + 2; onKeyUp types the letter just as a button tap
            // does.
            int code = KeyEvent.KEYCODE_A + letter - 'a';
            write.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        // Typing by keys scores the same way as tapping buttons.
        assertEquals(1, write.rightCount);
        idle(1000);

        // Here the hint button stores HINT as true.
        write.findViewById(R.id.ivhint).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("HINT", false));
        // The help dialog opens with an image in iv_help.
        write.findViewById(R.id.ivhelpme).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_help)).getDrawable());

        // Animal mode moves on to word 2 and shows the c_ drawable named by the lowercase target.
        write.findViewById(R.id.ivani).performClick();
        idle(500);
        assertEquals(2, write.wordIndex);
        assertEquals(write.getResources().getIdentifier("c_" + write.targetWord, "drawable", write.getPackageName()),
                shadowOf(write.pictureView.getDrawable()).getCreatedFromResId());
    }
}
