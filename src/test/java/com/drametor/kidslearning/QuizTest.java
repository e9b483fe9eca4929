/*
 * Plays the quiz screen (source 10) against a local QuizServer and points the app at it through
 * the quiz.server system property. Each shown question is compared with the questions.json bank
 * that the server's class carries as a resource. Helpers wait for the first question or the score
 * dialog, tap an option, read the verdict, then idle 500 ms of looper time so the next question
 * can show. Setting the property to a closed port covers loading without a server.
 */
package com.drametor.kidslearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drametor.kidslearning.Fragments.Fragment_qstn;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private QuizServer server;
    private JSONArray bank;

    @Before
    public void startServer() throws Exception {
        // Built with port 0; the address actually used is read back with getBaseAddress after
        // start and published before any screen opens.
        server = new QuizServer(0);
        server.start();
        System.setProperty("quiz.server", server.getBaseAddress());
        InputStream in = QuizServer.class.getResourceAsStream("questions.json");
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token.
        bank = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
    }

    @After
    public void stopServer() {
        // Cleared so a later test does not inherit this server's address.
        System.clearProperty("quiz.server");
        server.stop();
    }

    private static MainActivity openQuiz() {
        final MainActivity activity = Screens.open(10);
        // Either condition ends the wait, so a failed load that goes straight to the score dialog
        // does not time out.
        Screens.idleUntil("the quiz", () -> !text(activity, R.id.ques).isEmpty() || doneDialog() != null);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog doneDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that holds a txts view counts, so other dialogs are ignored.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txts) != null ? dialog : null;
    }

    /** Taps option (1 to 4) and returns what the question line says before the next one shows. */
    private static String answer(MainActivity activity, int option) {
        int[] options = {R.id.optn1, R.id.optn2, R.id.optn3, R.id.optn4};
        activity.findViewById(options[option - 1]).performClick();
        // Read right after the click, because the line holds the verdict only until the delayed
        // move to the next question.
        String verdict = text(activity, R.id.ques);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return verdict;
    }

    private void assertShowsQuestion(MainActivity activity, int index) throws Exception {
        JSONObject question = bank.getJSONObject(index);
        assertEquals(question.getString("que"), text(activity, R.id.ques));
        assertEquals(question.getString("oa"), text(activity, R.id.optn1));
        assertEquals(question.getString("ob"), text(activity, R.id.optn2));
        assertEquals(question.getString("oc"), text(activity, R.id.optn3));
        assertEquals(question.getString("od"), text(activity, R.id.optn4));
        assertEquals(question.getString("desc"), text(activity, R.id.desc));
    }

    /** Answers every question, the first one wrongly; returns the score dialog. */
    private Dialog playThrough(MainActivity activity) throws Exception {
        for (int i = 0; i < bank.length(); i++) {
            int right = Integer.parseInt(bank.getJSONObject(i).getString("ans"));
            // right % 4 + 1 always picks a wrong option for the first question: 1 becomes 2, 2
            // becomes 3, 3 becomes 4 and 4 becomes 1.
            String verdict = answer(activity, i == 0 ? right % 4 + 1 : right);
            assertEquals(i == 0 ? "your answer is incorrect" : "your answer is correct", verdict);
        }
        Dialog done = doneDialog();
        // One wrong answer makes the score one less than the bank size, for example 4 for a bank
        // of five.
        assertEquals("Your Score : " + (bank.length() - 1), ((TextView) done.findViewById(R.id.txts)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ques).getVisibility());
        return done;
    }

    @Test
    public void quizShowsQuestionsScoresAndRestarts() throws Exception {
        MainActivity activity = openQuiz();
        assertTrue(Screens.screen(activity) instanceof Fragment_qstn);
        assertShowsQuestion(activity, 0);

        Dialog done = playThrough(activity);
        // Yes restarts in place: the dialog closes, the score is back at 0 and the first question
        // shows again.
        done.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!done.isShowing());
        assertEquals(0, ((Fragment_qstn) Screens.screen(activity)).score);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ques).getVisibility());
        assertShowsQuestion(activity, 0);

        // the score counts again from 0 on the second round
        playThrough(activity);
    }

    @Test
    public void aSecondTapBeforeTheNextQuestionIsNotCounted() throws Exception {
        MainActivity activity = openQuiz();
        int right = Integer.parseInt(bank.getJSONObject(0).getString("ans"));
        // The first tap answers correctly. The answer helper then taps the same option again
        // before the looper moves on, and a score of 1 shows that the second tap was ignored.
        activity.findViewById(new int[]{R.id.optn1, R.id.optn2, R.id.optn3, R.id.optn4}[right - 1]).performClick();
        answer(activity, right);
        assertShowsQuestion(activity, 1);
        assertEquals(1, ((Fragment_qstn) Screens.screen(activity)).score);
    }

    @Test
    public void noOnTheScoreDialogFinishesTheActivity() throws Exception {
        MainActivity activity = openQuiz();
        Dialog done = playThrough(activity);
        done.findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAServerTheQuizEndsAtOnceWithScoreZero() {
        // Loading is expected to fail at port 1 of the loopback address, so the quiz ends at once
        // with nothing answered.
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        openQuiz();
        assertEquals("Your Score : 0", ((TextView) doneDialog().findViewById(R.id.txts)).getText().toString());
    }

    @Test
    public void aQuizLeftWhileLoadingShowsNoScoreDialog() {
        System.setProperty("quiz.server", "http://127.0.0.1:1");
        // The loading task finishes, but its result reaches the main thread only after the screen
        // is removed, so no score dialog may appear.
        Screens.leftWhileLoading(10);
        assertEquals(null, doneDialog());
    }
}
