/*
 * Runs a timed reading quiz. LoadWordsTask reads words from the database off the main thread, and
 * each question shows one word with its correct translation and three others spread over four
 * buttons. A GameTimer gives ten seconds per question: a right answer adds a point and moves to a
 * new question with a fresh timer. A wrong answer or running out of time goes through
 * GameTimer.onFinish to a game-over dialog that also updates the stored high score. isStopped
 * gates the answer buttons, and the timer and remaining seconds are static, so every instance of
 * this fragment shares them.
 */
package codepro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ReadingTestFragment extends Fragment implements View.OnClickListener {
    private Button startButton, answerButton1, answerButton2, answerButton3, answerButton4;
    private TextView timeView, questionEnglishView, questionChineseView, scoreView;

    private ArrayList<Word> words;
    private DatabaseHelper database;
    private LoadWordsTask loadTask;
    /**
     * Static, so it is shared by every instance of this fragment; it is replaced by a new
     * ten-second timer for each question, and the old one must be cancelled first or its onFinish
     * would still end the game.
     */
    private static GameTimer countDownTimer;
    /**
     * Button holding the right answer, 0 to 3 for buttons 1 to 4; -1 before any question, when
     * every answer tap counts as wrong.
     */
    private int correctAnswerIndex = -1;
    private int score = 0;
    private String categoryId;
    /**
     * While true, answer taps only show a toast; Start begins or resumes the countdown.
     */
    private boolean isStopped = true;
    /**
     * Also static; -1 means nothing to resume, otherwise it holds the whole seconds last seen by
     * onTick, which Start uses to resume after Stop.
     */
    private static long remainingSeconds = -1;
    private HighScoreStore highScoreStore;
    private boolean isVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_test_reading, viewGroup, false);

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

        scoreView = rootView.findViewById(R.id.tv_test_reading_score);
        timeView = rootView.findViewById(R.id.tv_test_reading_time);
        questionEnglishView = rootView.findViewById(R.id.tv_test_reading_ques_en);
        questionChineseView = rootView.findViewById(R.id.tv_test_reading_ques_chinese);

        // Ten seconds, ticking each second; it is only started by Start or by a new question shown
        // while the game runs.
        countDownTimer = new GameTimer(10000L, 1000L);
        database = new DatabaseHelper(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("category_id");
        }

        // A cancelled AsyncTask skips onPostExecute, so an earlier unfinished load cannot later
        // replace words or redraw the question.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new LoadWordsTask();
        loadTask.execute();

        // Get the high score instance
        highScoreStore = new HighScoreStore(getActivity());

        AppController.getInstance();

        //get firebase analytics
        FirebaseAnalytics.getInstance(getActivity());

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer's ticks and onFinish, which would otherwise keep updating
        // views and open the game-over dialog after this fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            this.isVisibleToUser = true;
        } else {
            this.isVisibleToUser = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test_reading_start:
                if (isStopped) {
                    startButton.setText(getString(R.string.stop_title));
                    isStopped = false;
                    // A fresh start runs the existing timer; after a Stop a new timer covers what
                    // is left, e.g. stopped at 7 seconds gives GameTimer(7000, 1000).
                    if (remainingSeconds == -1) {
                        countDownTimer.start();
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer = null;
                        }
                        countDownTimer = new GameTimer((1000L * remainingSeconds), 1000L);
                        countDownTimer.start();
                    }
                } else {
                    // Stop cancels without resetting remainingSeconds, so the next Start resumes
                    // from that second; time within the second is dropped, e.g. a tick at 7400 ms
                    // left stores 7, so Start resumes with 7000.
                    startButton.setText(getString(R.string.start_title));
                    countDownTimer.cancel();
                    isStopped = true;
                }
                break;
            case R.id.btn_test_reading_answer_1:
                if (isStopped) {
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                } else {
                    // Each answer button passes whether its position, 0 to 3, is the chosen index.
                    checkAnswer(correctAnswerIndex == 0);
                }

                break;
            case R.id.btn_test_reading_answer_2:
                if (isStopped) {
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                } else {
                    checkAnswer(correctAnswerIndex == 1);
                }
                break;
            case R.id.btn_test_reading_answer_3:
                if (isStopped) {
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                } else {
                    checkAnswer(correctAnswerIndex == 2);
                }
                break;
            case R.id.btn_test_reading_answer_4:
                if (isStopped) {
                    Toast.makeText(getActivity(), getString(R.string.btn_start_not_click), Toast.LENGTH_SHORT).show();
                } else {
                    checkAnswer(correctAnswerIndex == 3);
                }
                break;
        }
    }

    /**
     * Picks a random word and takes wrong answers at offsets +1, +3 and +5. The list needs more
     * than five words: nextInt needs a positive bound and number + 5 must stay in range. For
     * example, 10 words give number 0..4, so the highest index read is 9. A null list or one of
     * five words or fewer leaves the views unchanged.
     */
    private void showQuestion(ArrayList<Word> words) {
        if (null != words && words.size() > 5) {
            int max = words.size();
            Random rand = new Random();
            int number = rand.nextInt(max - 5);
            String enWord = words.get(number).getEnglish();
            String chineseWord = words.get(number).getChinese();
            questionChineseView.setText(chineseWord);
            questionEnglishView.setText(enWord);

            // Random answers
            String wrongAnswer1 = words.get(number + 1).getTranslation();
            String wrongAnswer2 = words.get(number + 3).getTranslation();
            String wrongAnswer3 = words.get(number + 5).getTranslation();

            // The right translation goes to a random button and the three wrong ones fill the
            // other three, in an order that depends on the case.
            correctAnswerIndex = rand.nextInt(4);

            switch (correctAnswerIndex) {
                case 3:
                    answerButton4.setText(words.get(number).getTranslation());
                    answerButton2.setText(wrongAnswer1);
                    answerButton3.setText(wrongAnswer2);
                    answerButton1.setText(wrongAnswer3);
                    break;
                case 2:
                    answerButton3.setText(words.get(number).getTranslation());
                    answerButton2.setText(wrongAnswer1);
                    answerButton1.setText(wrongAnswer2);
                    answerButton4.setText(wrongAnswer3);
                    break;
                case 1:
                    answerButton2.setText(words.get(number).getTranslation());
                    answerButton1.setText(wrongAnswer1);
                    answerButton3.setText(wrongAnswer2);
                    answerButton4.setText(wrongAnswer3);
                    break;
                case 0:
                    answerButton1.setText(words.get(number).getTranslation());
                    answerButton2.setText(wrongAnswer1);
                    answerButton3.setText(wrongAnswer2);
                    answerButton4.setText(wrongAnswer3);
                    break;
            }

            // With the game stopped, as after loading, the question waits for Start to run the
            // timer.
            if (!isStopped) {
                countDownTimer.start();
            }
        }
    }

    /**
     * Resets the round and leaves isStopped false, so showQuestion starts the new timer at once;
     * callers cancel the old timer first because it is replaced here without being cancelled.
     */
    private void startGame() {
        score = 0;
        remainingSeconds = -1;
        correctAnswerIndex = -1;
        startButton.setText(getString(R.string.stop_title));
        isStopped = false;
        scoreView.setText(getString(R.string.score_title));
        timeView.setText(getString(R.string.time_init));
        countDownTimer = new GameTimer(10000L, 1000L);
        showQuestion(words);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a visible, running quiz is restarted, with the score back at zero; a stopped or
        // hidden one is left as it is.
        if (isVisibleToUser && !isStopped) {
            stopTimer();
            startGame();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void checkAnswer(boolean correct) {
        if (correct) {
            score++;
            // The old timer is cancelled before being replaced so it cannot still fire onFinish;
            // showQuestion then starts the new ten-second one because the game is running.
            stopTimer();
            // Set a new timer
            countDownTimer = new GameTimer(10000L, 1000L);
            showQuestion(words);
        } else {
            stopTimer();
            // A wrong answer ends the game through the same path as running out of time, showing
            // time up and the game-over dialog.
            countDownTimer.onFinish();
        }
        // Runs after either branch; e.g. the third right answer shows the score title followed by
        // 3.
        scoreView.setText(getString(R.string.score_title) + " " + score);
    }

    private void showGameOverDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_game_over, null, false);
        dialog.setContentView(rootView);
        TextView dialogScore = rootView.findViewById(R.id.dialog_score);
        dialogScore.setText(getString(R.string.score_title) + " " + score);

        // Get high score
        int highScore = highScoreStore.getHighScore();
        // The stored high score changes only when beaten: stored 5 and score 7 saves and shows 7,
        // while score 5 leaves 5.
        if (highScore < score) {
            highScore = score;
            highScoreStore.setHighScore(highScore);
        }
        String highScoreString = getString(R.string.dialog_high_score_title) + " " + highScore;
        TextView dialogHighScore = rootView.findViewById(R.id.dialog_high_score);
        dialogHighScore.setText(highScoreString);

        Button retryBtn = rootView.findViewById(R.id.btn_dialog_retry);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry cancels any running timer before startGame replaces it, then starts a new
                // round at once.
                stopTimer();
                startGame();
            }
        });

        Button homeBtn = rootView.findViewById(R.id.btn_dialog_home);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An empty category goes back to the previous screen; otherwise MainActivity is
                // started with CLEAR_TOP, which clears activities above an existing MainActivity
                // in its task.
                if (categoryId.equals("")) {
                    getActivity().onBackPressed();
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }

    public class LoadWordsTask extends AsyncTask<Void, Void, ArrayList<Word>> {
        public LoadWordsTask() {
        }

        @Override
        public ArrayList<Word> doInBackground(Void... voids) {
            // A list of its own; onPostExecute hands it to the field on the main thread, and later
            // questions read that same list.
            ArrayList<Word> words = new ArrayList<>();
            Cursor cursor;
            // An empty category id loads every word; any other value filters by that category.
            if (categoryId.equals("")) {
                cursor = database.getAllWords();
            } else {
                cursor = database.getWordsByCategory(categoryId);
            }
            // A null or empty cursor makes the task return null, and showQuestion then leaves the
            // views as they are.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DecodeUtil decodeUtil = new DecodeUtil();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        // Only the english column goes through decodeUtil.decrypt; the two
                        // translation columns are used as stored.
                        String english = decodeUtil.decrypt(cursor.getString(cursor.getColumnIndex("english")));
                        String transPFemale = cursor.getString(cursor.getColumnIndex("trans_p_female"));
                        String transNFemale = cursor.getString(cursor.getColumnIndex("trans_n_female"));

                        Word word = new Word(english, "", transNFemale, transPFemale, 1, id);
                        words.add(word);
                    } while (cursor.moveToNext());
                    // The cursor is closed on both the filled and the empty path.
                    cursor.close();
                    return words;
                }
                cursor.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(ArrayList<Word> words) {
            super.onPostExecute(words);
            // Runs on the main thread, so the field and the first question are set there; a null
            // result stores null.
            ReadingTestFragment.this.words = words;
            showQuestion(words);
        }
    }

    public class GameTimer extends CountDownTimer {
        public GameTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, e.g. 7400 ms gives 7, shown with a leading zero as 00:07;
            // values of 10 or more show without padding.
            remainingSeconds = millisUntilFinished / 1000L;
            if (remainingSeconds < 10) {
                timeView.setText("00:" + "0" + remainingSeconds);
            } else {
                timeView.setText("00:" + remainingSeconds);
            }
        }

        /**
         * Called by the timer when it reaches zero and directly by checkAnswer on a wrong answer;
         * shows time up and the final score.
         */
        @Override
        public void onFinish() {
            timeView.setText(getString(R.string.time_up));
            scoreView.setText(getString(R.string.score_title) + " " + score);
            startButton.setText(getString(R.string.start_title));
            // Reset so the next Start runs a full ten-second timer rather than resuming, and answer
            // taps are refused until Start or Retry.
            remainingSeconds = -1;
            isStopped = true;
            showGameOverDialog();
        }
    }
}
