/*
 * Robolectric tests that drive the app through its screens: launching MainActivity, the word
 * database, a timed reading round, a listening round that plays audio, and the twenty-question
 * test activity with its saved results. setUp runs AsyncTask work on the calling thread and gives
 * every media source fixed info. It also keeps the shadow of the newest MediaPlayer in a field
 * that playing() reads. Helpers find fragments by type and read TextView text. They look up a
 * word's reading or voice by scanning every database row for its English text, so expected answers
 * come from the data rather than from literals.
 */
package com.codepro.learncantonese.hongkong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.codepro.learncantonese.hongkong.activity.MainActivity;
import com.codepro.learncantonese.hongkong.activity.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import codepro.DatabaseHelper;
import codepro.ListeningTestFragment;
import codepro.QuizFragment;
import codepro.ReadingTestFragment;
import codepro.TestResultStore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Used by every helper that opens DatabaseHelper or resolves a raw resource id.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the create listener to the shadow of the most recently created MediaPlayer; it stays
     * null until a player exists, so playing() throws NullPointerException before any playback.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        // AsyncTask background work runs inline on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every data source the app sets reports a 250 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Only the last created player is kept, so playing() always checks the newest one.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
    }

    /** The README's start: MainActivity through the manifest's launcher intent. */
    @Test
    public void launcherOpensReadingAndListeningPagesAndTheTestButton() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible;
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(main instanceof MainActivity);
        // After launch, only the reading page carries a true user-visible hint.
        assertTrue(fragment(main, ReadingTestFragment.class).getUserVisibleHint());
        assertFalse(fragment(main, ListeningTestFragment.class).getUserVisibleHint());
        main.findViewById(R.id.btn_main_test).performClick();
        // getNextStartedActivity only reports the recorded intent; TestActivity is not actually
        // launched.
        assertEquals(TestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void databaseServesAllWordsOrOneCategory() {
        DatabaseHelper db = new DatabaseHelper(app);
        // The shipped data holds 25 words, 12 of them in category "2"; the loop checks that the
        // filter compares the category column as the string "2".
        assertEquals(25, db.getAllWords().getCount());
        Cursor numbers = db.getWordsByCategory("2");
        assertEquals(12, numbers.getCount());
        while (numbers.moveToNext()) {
            assertEquals("2", numbers.getString(numbers.getColumnIndex("category")));
        }
    }

    @Test
    public void readingRoundScoresEndsAndKeepsTheHighScore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = fragment(main, ReadingTestFragment.class).getView();
        // Answering before Start only raises a toast; the round has not begun.
        answer(page, false);
        assertEquals("Press Start first", ShadowToast.getTextOfLatestToast());

        String word = text(page, R.id.tv_test_reading_ques_en);
        HashSet<String> readings = new HashSet<>();
        for (int id : ANSWERS) {
            readings.add(text(page, id));
        }
        // The four buttons show distinct readings, and exactly one matches the trans_p_female
        // column of the shown English word.
        assertEquals(4, readings.size());
        assertTrue(readings.contains(reading(word)));

        page.findViewById(R.id.btn_test_reading_start).performClick();
        assertEquals("Stop", text(page, R.id.btn_test_reading_start));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The clock counts down from ten seconds: idling one second leaves 00:09.
        assertEquals("00:09", text(page, R.id.tv_test_reading_time));
        answer(page, true);
        assertEquals("Score 1", text(page, R.id.tv_test_reading_score));
        // A single wrong pick ends the round at once and opens the result dialog.
        answer(page, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("High score 1", ((TextView) dialog.findViewById(R.id.dialog_high_score)).getText().toString());
        answer(page, false);
        // Further wrong taps while the dialog shows open no second dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.findViewById(R.id.btn_dialog_retry).performClick();
        assertFalse(dialog.isShowing());
        // Retry clears the score label to a bare "Score" with no number.
        assertEquals("Score", text(page, R.id.tv_test_reading_score));
        // After Retry, ten idle seconds are enough for the clock to run out and open a new dialog
        // with score 0.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Time up", text(page, R.id.tv_test_reading_time));
        assertEquals("Score 0", ((TextView) dialog.findViewById(R.id.dialog_score)).getText().toString());
        page.findViewById(R.id.btn_test_reading_start).performClick();
        assertEquals("Stop", text(page, R.id.btn_test_reading_start));
        dialog.findViewById(R.id.btn_dialog_home).performClick();
        // The home button in the dialog finishes MainActivity.
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = fragment(main, ReadingTestFragment.class).getView();
        page.findViewById(R.id.btn_test_reading_start).performClick();
        answer(page, false);
        // A fresh MainActivity whose first pick is wrong still shows high score 1, so the best
        // score outlives the activity instance.
        assertEquals("High score 1",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_high_score)).getText().toString());
    }

    @Test
    public void listeningStartPlaysTheWordAndARightPickScores() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListeningTestFragment listening = fragment(main, ListeningTestFragment.class);
        View page = listening.getView();
        // Both pages use the same button ids, so lookups go through each fragment's own view to
        // reach the right page.
        page.findViewById(R.id.btn_test_reading_start).performClick();
        assertTrue(playing(listening.correctVoice));
        String word = text(page, ANSWERS[listening.correctIndex]);
        // The correct listening button shows the English word; its sound is the raw resource named
        // by the word's voice column plus "_f", so voice v plays v_f.
        assertEquals(listening.correctVoice, voice(word) + "_f");

        page.findViewById(ANSWERS[listening.correctIndex]).performClick();
        assertEquals("Score 1", text(page, R.id.tv_test_reading_score));
        // After a right pick, whichever word is now correct is playing.
        assertTrue(playing(listening.correctVoice));
        // (correctIndex + 1) % 4 always names another button; for example, index 3 wraps to 0.
        page.findViewById(ANSWERS[(listening.correctIndex + 1) % 4]).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A wrong pick resets the start button to Start alongside the dialog.
        assertEquals("Start", text(page, R.id.btn_test_reading_start));
        page.findViewById(ANSWERS[(listening.correctIndex + 1) % 4]).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fiveWordsOrFewerLeaveTheReadingAndListeningRoundsUnset() {
        // Only rows with _id up to 5 survive, so at most five words remain; with so few words,
        // neither round sets up a question.
        new DatabaseHelper(app).getWritableDatabase().delete("words", "_id > ?", new String[]{"5"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", text(fragment(main, ReadingTestFragment.class).getView(), R.id.tv_test_reading_ques_en));
        assertNull(fragment(main, ListeningTestFragment.class).correctVoice);
    }

    @Test
    public void twentyQuestionTestCountsAndMarksTheAnswersAndRetries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_test).performClick();
        // TestActivity is built from the intent that MainActivity recorded, so it receives
        // whatever extras that intent carries.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<QuizFragment> pages = quizPages(test);
        for (int i = 0; i < 15; i++) {
            QuizFragment page = pages.get(i);
            // Pages 0–11 get the true answer and pages 12–14 get the next option, which is always
            // wrong; pages 15–19 stay blank, giving 12 right, 3 wrong and 5 empty.
            int pick = i < 12 ? page.rowTrueAnswer : (page.rowTrueAnswer + 1) % 4;
            page.getView().findViewById(RADIOS[pick]).performClick();
        }
        pages.get(19).getView().findViewById(R.id.btn_finish).performClick();
        // Idling runs the posted work that rebuilds the pages; the earlier fragment references are
        // stale afterwards, so the list is read again.
        ShadowLooper.idleMainLooper();

        pages = quizPages(test);
        View last = pages.get(19).getView();
        assertEquals("Correct 12", text(last, R.id.tv_true));
        assertEquals("Empty 5", text(last, R.id.tv_empty));
        assertEquals("Failed 3", text(last, R.id.tv_false));
        // The rebuilt pages save the same results again.
        TestResultStore store = new TestResultStore(app);
        // Result codes 1, 0 and -1 count right, wrong and empty answers; the totals match one pass
        // even though the results were saved twice.
        assertEquals(Arrays.asList(12, 3, 5), Arrays.asList(store.countResults(1), store.countResults(0), store.countResults(-1)));
        assertEquals("Retry", text(last, R.id.btn_finish));
        QuizFragment right = pages.get(0), wrong = pages.get(12), empty = pages.get(15);
        assertEquals(R.drawable.ic_true, mark(right, right.rowTrueAnswer));
        assertEquals(R.drawable.ic_true, mark(wrong, wrong.rowTrueAnswer));
        // A wrong page marks the true answer with ic_true and the chosen answer with ic_false.
        assertEquals(R.drawable.ic_false, mark(wrong, (wrong.rowTrueAnswer + 1) % 4));
        assertEquals(View.INVISIBLE, empty.getView().findViewById(IMAGES[0]).getVisibility());

        last.findViewById(R.id.btn_finish).performClick();
        // Retry starts a new TestActivity.
        assertEquals(TestActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Indexed 0–3 in on-screen order; correctIndex and rowTrueAnswer index these arrays directly,
     * so they are 0-based.
     */
    private static final int[] ANSWERS = {R.id.btn_test_reading_answer_1, R.id.btn_test_reading_answer_2,
            R.id.btn_test_reading_answer_3, R.id.btn_test_reading_answer_4};
    private static final int[] RADIOS = {R.id.rb_answer1, R.id.rb_answer2, R.id.rb_answer3, R.id.rb_answer4};
    private static final int[] IMAGES = {R.id.iv_answer1, R.id.iv_answer2, R.id.iv_answer3, R.id.iv_answer4};

    /**
     * Returns the first attached fragment of the type and throws AssertionError naming the class
     * if there is none; an activity that is not a FragmentActivity throws ClassCastException.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Slots each fragment by its position, so the list follows question order whatever order the
     * manager keeps; an absent page stays null, a position of 20 or more overflows the array, and
     * a fragment that is not a QuizFragment throws ClassCastException.
     */
    private static List<QuizFragment> quizPages(TestActivity test) {
        QuizFragment[] pages = new QuizFragment[20];
        for (Fragment f : test.getSupportFragmentManager().getFragments()) {
            pages[((QuizFragment) f).position] = (QuizFragment) f;
        }
        return Arrays.asList(pages);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the button that holds the shown word's reading, or one that does not. */
    private void answer(View page, boolean right) {
        // reading() throws AssertionError if the shown text is not an English word in the
        // database.
        String reading = reading(text(page, R.id.tv_test_reading_ques_en));
        for (int id : ANSWERS) {
            // Taps the first button, in ANSWERS order, whose match result equals right; if none
            // qualifies, nothing is tapped and no error is raised.
            if (text(page, id).equals(reading) == right) {
                page.findViewById(id).performClick();
                return;
            }
        }
    }

    private String reading(String english) {
        return column(english, "trans_p_female");
    }

    private String voice(String english) {
        return column(english, "voice");
    }

    /**
     * Scans all rows linearly and returns the column of the first row whose english equals the
     * argument, throwing AssertionError when none does.
     */
    private String column(String english, String column) {
        Cursor c = new DatabaseHelper(app).getAllWords();
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("english")).equals(english)) {
                return c.getString(c.getColumnIndex(column));
            }
        }
        throw new AssertionError(english);
    }

    private boolean playing(String voice) {
        // getIdentifier gives 0 for an unknown name; the check also requires the player to be in
        // the STARTED state, not merely holding the source.
        return player.getSourceResId() == app.getResources().getIdentifier(voice, "raw", app.getPackageName())
                && player.getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static int mark(QuizFragment page, int answer) {
        ImageView image = page.getView().findViewById(IMAGES[answer]);
        // The mark must be visible before its drawable's resource id is read.
        assertEquals(View.VISIBLE, image.getVisibility());
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
