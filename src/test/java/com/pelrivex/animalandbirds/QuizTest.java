/*
 * Plays Quiz from Menu's intents, with speech made ready first and the main looper advanced by
 * hand after each step. The first test follows scoring: a wrong tap is counted, speaks a Wrong
 * phrase and moves on; a right tap is counted and speaks the answer; answering the last word
 * closes the quiz. The second test covers the picture, case, hint, help and animal-mode buttons,
 * and checks that next stops at the last word without closing the quiz.
 */
package com.pelrivex.animalandbirds;

import static com.pelrivex.animalandbirds.ReadTest.idle;
import static com.pelrivex.animalandbirds.ReadTest.menuIntent;
import static com.pelrivex.animalandbirds.ReadTest.speechReady;
import static com.pelrivex.animalandbirds.ReadTest.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Quiz, from the intent that Menu sends for "animals" with the third mode chosen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /** Checks that the four options hold the answer once, and returns the right one or a wrong one. */
    private static ImageView option(Quiz quiz, boolean right) {
        ImageView found = null;
        int answers = 0;
        for (int i = 0; i < 4; i++) {
            // An option is the answer when its tag equals currentAnswer, so the tags hold the word
            // in the current case.
            boolean isAnswer = quiz.optionViews[i].getTag().equals(quiz.currentAnswer);
            if (isAnswer) answers++;
            if (isAnswer == right) found = quiz.optionViews[i];
        }
        // Exactly one of the four options may match.
        assertEquals(1, answers);
        return found;
    }

    @Test
    public void scoresAnswersAndClosesPastTheLastWord() {
        MyApp app = speechReady();
        Quiz quiz = Robolectric.buildActivity(Quiz.class, menuIntent(R.id.game_opt3, R.id.choise1)).setup().get();
        // Runs the work posted at startup before the first question is checked.
        idle(700);
        String word = quiz.shuffledWords.get(0);
        // The first answer is the first shuffled word in upper case, and the question image is the
        // drawable named by that word in lower case.
        assertEquals(word.toUpperCase(), quiz.currentAnswer);
        assertEquals(quiz.getResources().getIdentifier(word.toLowerCase(), "drawable", quiz.getPackageName()),
                shadowOf(quiz.questionImage.getDrawable()).getCreatedFromResId());

        // A wrong tap raises wrongCount and speaks a Wrong phrase; after 1000 ms the quiz is on
        // question 1.
        option(quiz, false).performClick();
        assertEquals(1, quiz.wrongCount);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.Wrong)).contains(spoken(app)));
        idle(1000);
        assertEquals(1, quiz.questionIndex);

        String answer = quiz.currentAnswer;
        option(quiz, true).performClick();
        assertEquals(1, quiz.correctCount);
        // A right tap speaks the answer followed by ". " and more text, and after 1000 ms the next
        // question has a different answer.
        assertTrue(spoken(app).startsWith(answer + ". "));
        idle(1000);
        assertNotEquals(answer, quiz.currentAnswer);

        // Keeps answering right up to the last index; the quiz has to stay open while any word is
        // left.
        while (quiz.questionIndex < quiz.shuffledWords.size() - 1) {
            assertFalse(quiz.isFinishing());
            option(quiz, true).performClick();
            idle(1000);
        }
        assertFalse(quiz.isFinishing());
        // Answering the last word finishes the activity; correctCount is one less than the word
        // count, because the first answer was wrong.
        option(quiz, true).performClick();
        idle(1000);
        assertTrue(quiz.isFinishing());
        assertEquals(quiz.shuffledWords.size() - 1, quiz.correctCount);
    }

    @Test
    public void pictureCaseHintHelpAnimalModeAndNextButtons() {
        MyApp app = speechReady();
        Quiz quiz = Robolectric.buildActivity(Quiz.class, menuIntent(R.id.game_opt3, R.id.choise3)).setup().get();
        idle(700);
        // Tapping the picture speaks the current word in lower case.
        quiz.findViewById(R.id.ivimage).performClick();
        assertEquals(quiz.shuffledWords.get(0).toLowerCase(), spoken(app));

        // The case button stores the small case, read back here as textCase s, and the option tags
        // switch to lower case at once.
        quiz.findViewById(R.id.ivcase).performClick();
        app.loadPreferences();
        assertEquals("s", app.textCase);
        assertEquals(quiz.shuffledWords.get(0).toLowerCase(), option(quiz, true).getTag());
        // The hint button stores HINT as false, and the help button opens a dialog.
        quiz.findViewById(R.id.ivhint).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("HINT", true));
        quiz.findViewById(R.id.ivhelpme).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Animal mode moves on to question 1 and shows the c_ drawable named by the now lowercase
        // answer.
        quiz.findViewById(R.id.ivani).performClick();
        idle(500);
        assertEquals(1, quiz.questionIndex);
        assertEquals(quiz.getResources().getIdentifier("c_" + quiz.currentAnswer, "drawable", quiz.getPackageName()),
                shadowOf(quiz.questionImage.getDrawable()).getCreatedFromResId());
        // Each next tap moves on by one question without an answer, and currentAnswer stays in
        // lower case.
        for (int expected = 2; expected < quiz.shuffledWords.size(); expected++) {
            quiz.findViewById(R.id.ivnext).performClick();
            assertEquals(expected, quiz.questionIndex);
            assertEquals(quiz.shuffledWords.get(expected).toLowerCase(), quiz.currentAnswer);
        }
        // At the last question, next neither moves on nor closes the quiz.
        quiz.findViewById(R.id.ivnext).performClick();
        assertEquals(quiz.shuffledWords.size() - 1, quiz.questionIndex);
        assertFalse(quiz.isFinishing());
    }
}
