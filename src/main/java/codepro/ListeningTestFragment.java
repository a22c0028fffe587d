/*
 * Runs a timed listening quiz: a word's voice clip plays, and the player picks that word's display
 * text from four buttons. LoadWordsTask loads words off the main thread, either all of them or one
 * category, and its onPostExecute stores them and prepares the first round. The Start button
 * toggles the stopped flag, which gates both answer taps and the timer. A correct answer adds a
 * point and starts a fresh 10-second GameTimer and round. A wrong answer or a timeout ends the
 * game through GameTimer.onFinish and the game-over dialog. The timer and remainingSeconds are
 * static, so every instance of the fragment shares them.
 */
package codepro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.codepro.learncantonese.hongkong.R;
import com.codepro.learncantonese.hongkong.activity.MainActivity;
import com.codepro.learncantonese.hongkong.utils.AppController;
import com.codepro.learncantonese.hongkong.utils.DecodeUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

/**
 * Handles its own clicks, because onCreateView registers this fragment as the listener for the
 * Start button and all four answer buttons.
 */
public class ListeningTestFragment extends Fragment implements View.OnClickListener {

    /**
     * Mirrors the last setUserVisibleHint value; onConfigurationChanged does nothing while this is
     * false.
     */
    public boolean visibleToUser = false;

    /**
     * True while no game is running. In that state answer taps only show a toast, and startRound
     * fills the buttons without starting the timer or the sound.
     */
    public boolean stopped = true;

    /**
     * Holds which button, 0 to 3, carries the correct answer this round. It is -1 before any round
     * and after resetGame, and -1 matches no button.
     */
    public int correctIndex = -1;

    public int score = 0;
    /**
     * Holds the seconds left as of the last tick, or -1 when no paused countdown exists. When this
     * is not -1, the Start button resumes from it.
     */
    public static long remainingSeconds = -1;

    public TextView scoreText;
    public TextView timeText;
    public Button startButton;
    public Button answerButton1;
    public Button answerButton2;
    public Button answerButton3;
    public Button answerButton4;

    /**
     * Holds the sound name of the current round's answer. It stays null until a round has been
     * prepared, and the Start button checks for that before playing.
     */
    public String correctVoice;

    /**
     * Each new view replaces this shared timer with a fresh 10-second one in onCreateView.
     */
    public static GameTimer timer;

    public DatabaseHelper wordRepository;
    public ArrayList<Word> words;

    public HighScoreStore highScoreStore;

    public String categoryId;

    /**
     * Kept so that a load still running can be cancelled when the view is recreated or the
     * fragment is destroyed.
     */
    public LoadWordsTask loadTask;

    public static AppController appController;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_test_listening, container, false);

        LinearLayout toolbar = rootView.findViewById(R.id.ll_toobar_test_reading);
        toolbar.setVisibility(View.GONE);

        startButton = rootView.findViewById(R.id.btn_test_reading_start);
        startButton.setOnClickListener(this);

        answerButton1 = rootView.findViewById(R.id.btn_test_reading_answer_1);
        answerButton1.setOnClickListener(this);

        answerButton2 = rootView.findViewById(R.id.btn_test_reading_answer_2);
        answerButton2.setOnClickListener(this);

        answerButton3 = rootView.findViewById(R.id.btn_test_reading_answer_3);
        answerButton3.setOnClickListener(this);

        answerButton4 = rootView.findViewById(R.id.btn_test_reading_answer_4);
        answerButton4.setOnClickListener(this);

        scoreText = rootView.findViewById(R.id.tv_test_reading_score);
        timeText = rootView.findViewById(R.id.tv_test_reading_time);

        // Sets up a 10-second countdown that ticks once per second; onTick turns each
        // remaining-milliseconds value into whole seconds for the clock.
        timer = new GameTimer(10000, 1000);

        wordRepository = new DatabaseHelper(getActivity());

        // An empty category id means every word. Any other value filters the load by category and
        // sends the Home button to MainActivity instead of back.
        Bundle args = getArguments();
        if (args != null){
            categoryId = args.getString("category_id");
        }

        // Cancels a load left from an earlier view of this fragment before starting a new one, so
        // two tasks do not both set words and start a round.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new LoadWordsTask();
        loadTask.execute();

        highScoreStore = new HighScoreStore(getActivity());

        appController = AppController.getInstance();

        FirebaseAnalytics.getInstance(getActivity());

        return rootView;
    }

    /**
     * As an inner class, it reads the fragment's categoryId and wordRepository and writes the
     * fragment's words field when done.
     */
    public class LoadWordsTask extends AsyncTask<Void, Void, ArrayList<Word>> {

        @Override
        public ArrayList<Word> doInBackground(Void... voids) {

            // A list of its own; onPostExecute hands it to the field on the main thread, and
            // checkAnswer and resetGame later reuse it.
            ArrayList<Word> words = new ArrayList<Word>();

            Cursor cursor;
            if (categoryId.equals("")) {
                cursor = wordRepository.getAllWords();
            }else{
                cursor = wordRepository.getWordsByCategory(categoryId);
            }
            // A null or empty cursor yields null, which startRound treats as nothing to play.
            if (cursor != null && cursor.moveToFirst()) {
                DecodeUtil decodeUtil = new DecodeUtil();
                do {
                    // Only the english column is decrypted. The voice name gets the suffix _f
                    // appended, so a row with voice v plays clip v_f.
                    Word word = new Word(decodeUtil.decrypt(cursor.getString(cursor.getColumnIndex("english"))),
                            cursor.getString(cursor.getColumnIndex("voice")) + "_f",
                            cursor.getString(cursor.getColumnIndex("trans_n_female")),
                            cursor.getString(cursor.getColumnIndex("trans_p_female")),
                            1, cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                    words.add(word);
                } while (cursor.moveToNext());
                // The cursor is closed here on the path with rows; the check below closes a cursor
                // that had none.
                cursor.close();

                return words;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<Word> words) {
            super.onPostExecute(words);
            // AsyncTask runs onPostExecute on the main thread, so the field is set and startRound
            // may set button text here.
            ListeningTestFragment.this.words = words;
            startRound(words);
        }
    }

    /**
     * Needs at least six words, because nextInt needs a positive bound and index start + 5 must
     * exist; with fewer it does nothing. With 10 words, start falls in 0..4; at start 4 the options
     * come from indices 4, 5, 7 and 9.
     */
    public final void startRound(ArrayList<Word> words) {
        if (words == null)
            return;
        int wordCount = words.size();
        if (wordCount <= 5)
            return;

        Random rand = new Random();
        int start = rand.nextInt(wordCount - 5);

        // The word at start is the answer. The distractors come from fixed offsets 1, 3 and 5
        // after it, so which words appear together follows the cursor's row order.
        correctVoice = words.get(start).getVoice();
        String answer2 = words.get(start + 1).getDisplayText();
        String answer3 = words.get(start + 3).getDisplayText();
        String answer4 = words.get(start + 5).getDisplayText();

        // Picks the button for the answer. Each case writes the answer there and moves the
        // distractor that would have sat there onto button 1. For example, correctIndex 2 puts the
        // answer on button 3 and answer3 on button 1.
        correctIndex = rand.nextInt(4);

        switch (correctIndex) {
            case 0:
                answerButton1.setText(words.get(start).getDisplayText());
                answerButton2.setText(answer2);
                answerButton3.setText(answer3);
                answerButton4.setText(answer4);
                break;
            case 1:
                answerButton2.setText(words.get(start).getDisplayText());
                answerButton1.setText(answer2);
                answerButton3.setText(answer3);
                answerButton4.setText(answer4);
                break;
            case 2:
                answerButton3.setText(words.get(start).getDisplayText());
                answerButton2.setText(answer2);
                answerButton1.setText(answer3);
                answerButton4.setText(answer4);
                break;
            case 3:
                answerButton4.setText(words.get(start).getDisplayText());
                answerButton2.setText(answer2);
                answerButton3.setText(answer3);
                answerButton1.setText(answer4);
                break;
            // nextInt(4) yields only 0 to 3, so this branch is never taken.
            default:
                break;
        }

        // While stopped, this only fills the buttons. Rounds started by a correct answer or by
        // resetGame run with stopped false, so they start the timer and the voice here.
        if (!stopped) {
            timer.start();
            appController.playSound(getActivity(), correctVoice);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the shared countdown so its callbacks stop updating this fragment's views after
        // destruction.
        if (timer != null) {
            timer.cancel();
        }

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        // Stops any voice clip that is still playing.
        if (appController != null){
            appController.stopSound();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Each answer button compares its position with correctIndex. While stopped, it only shows
        // a toast asking the player to press Start.
        switch (view.getId()) {
            case R.id.btn_test_reading_answer_1:
                if (stopped){
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                }else{
                    checkAnswer(correctIndex == 0);
                }
                break;
            case R.id.btn_test_reading_answer_2:
                if (stopped){
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                }else{
                    checkAnswer(correctIndex == 1);
                }
                break;
            case R.id.btn_test_reading_answer_3:
                if (stopped){
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                }else{
                    checkAnswer(correctIndex == 2);
                }
                break;
            case R.id.btn_test_reading_answer_4:
                if (stopped){
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                }else{
                    checkAnswer(correctIndex == 3);
                }
                break;
            case R.id.btn_test_reading_start:
                if (stopped) {
                    startButton.setText(getString(R.string.stop_title));
                    stopped = false;
                    // -1 means no countdown is paused, so a new one begins along with the prepared
                    // round's sound. This happens only once a round has set correctVoice, that is,
                    // after the words have loaded.
                    if (remainingSeconds == -1) {
                        if (correctVoice != null && !correctVoice.equals("")) {
                            timer.start();
                            appController.playSound(getActivity(), correctVoice);
                        }
                    }else{
                        if (timer != null) {
                            timer = null;
                        }
                        // Resumes with a fresh timer for the seconds saved at the last tick; 7
                        // seconds left gives a 7000 ms countdown. The voice is not replayed on
                        // resume.
                        timer = new GameTimer(remainingSeconds *  1000, 1000);
                        timer.start();
                    }
                } else {
                    // Pausing keeps remainingSeconds from the last tick, so the next Start resumes
                    // from it.
                    startButton.setText(getString(R.string.start_title));
                    timer.cancel();
                    stopped = true;
                }
                break;
        }
    }

    /**
     * A correct answer scores a point, swaps the current countdown for a full 10 seconds and
     * prepares the next round. That round restarts the timer and sound because stopped is still
     * false.
     */
    public final void checkAnswer(boolean isCorrect) {
        if (isCorrect) {
            score++;
            cancelTimer();
            timer = new GameTimer(10000, 1000);
            startRound(words);
        } else {
            // A wrong answer ends the game at once. The countdown is cancelled and onFinish is
            // called directly, which gives the same time-up state and dialog as a timeout.
            if (timer != null) {
                cancelTimer();
                timer.onFinish();
            }
        }

        // Runs for both outcomes, so the label also refreshes on the game-over path.
        scoreText.setText(getString(R.string.score_title) + " " + score);
    }

    /**
     * As an inner class, its callbacks update the fragment's views and its stopped flag.
     */
    public class GameTimer extends CountDownTimer {

        public GameTimer(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeText.setText(getString(R.string.time_up));
            scoreText.setText(getString(R.string.score_title) + " " + score);
            // Clears the saved time so the next Start begins a new countdown instead of resuming.
            remainingSeconds = -1;
            // The game is over, so answer taps are refused until Start or Retry.
            startButton.setText(getString(R.string.start_title));
            stopped = true;
            showGameOverDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stores whole seconds by truncating, so 7400 ms left is saved as 7 and a pause then
            // resume drops the fraction.
            remainingSeconds = millisUntilFinished / 1000;
            // Pads single digits with a zero, so 7 seconds shows 00:07 and 10 seconds shows 00:10.
            if (millisUntilFinished / 1000 < 10) {
                timeText.setText("00:0" + millisUntilFinished / 1000);
            } else {
                timeText.setText("00:" + millisUntilFinished / 1000);
            }
        }
    }

    public final void showGameOverDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_game_over, null, false);
        dialog.setContentView(dialogView);
        TextView dialogScore = dialogView.findViewById(R.id.dialog_score);
        dialogScore.setText(getString(R.string.score_title) + " " + score);

        // The stored best is replaced only when this score beats it, so the dialog always shows
        // the larger of the two.
        int highScore = highScoreStore.getHighScore();

        if (highScore < score) {
            highScoreStore.setHighScore(score);
            highScore = score;
        }

        String highScoreTitle = getString(R.string.dialog_high_score_title) + " " + highScore;
        TextView dialogHighScore = dialogView.findViewById(R.id.dialog_high_score);
        dialogHighScore.setText(highScoreTitle);

        Button retryButton = dialogView.findViewById(R.id.btn_dialog_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts a new game right away in the running state, with no need to press
                // Start.
                dialog.dismiss();
                cancelTimer();
                resetGame();
            }
        });

        Button goHomeButton = dialogView.findViewById(R.id.btn_dialog_home);
        goHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no category, it goes back to the previous screen. With a category, it opens
                // MainActivity with CLEAR_TOP, which clears the activities above it in the task.
                if (categoryId.equals("")){
                    getActivity().onBackPressed();
                }else{
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }

    /**
     * Puts the fragment back into a running game with a score of 0, a full 10-second timer and a
     * new round. Because stopped becomes false before startRound, that round starts the timer and
     * sound immediately.
     */
    public final void resetGame() {
        score = 0;
        remainingSeconds = -1;
        correctIndex = -1;

        startButton.setText(getString(R.string.stop_title));

        stopped = false;

        // Shows only the title until the next answer appends a number.
        scoreText.setText(getString(R.string.score_title));
        timeText.setText(getString(R.string.time_init));
        timer = new GameTimer(10000, 1000);
        startRound(words);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the visible page reacts, and only while a game is running; that game restarts from
        // zero. A paused or stopped game is left as is.
        if (!visibleToUser){
            return;
        }

        if (!stopped) {
            cancelTimer();
            resetGame();
        }
    }

    /**
     * The shared timer may not exist yet, so this checks for null before cancelling.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
