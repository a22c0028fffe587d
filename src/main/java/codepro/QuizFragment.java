/*
 * Shows one four-option question built from the fragment's arguments and keeps a result per
 * position in a TestResultStore. onCreateView binds the views, reads the question, the saved
 * choice and the running marks, stores the row's result, marks an already answered row with true
 * and false icons, and registers a receiver that fills the score card on a show-result broadcast.
 * Option clicks tell the host through AnswerListener and overwrite the stored result, while the
 * finish button either calls FinishListener or restarts TestActivity. The host context must
 * implement both listeners, and onDestroyView unregisters the receiver and closes the store.
 */
package codepro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.codepro.learncantonese.hongkong.R;
import com.codepro.learncantonese.hongkong.activity.TestActivity;
import com.codepro.learncantonese.hongkong.utils.AppController;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One onClick serves the finish button and all four option buttons, told apart by view id.
 */
public class QuizFragment extends Fragment implements View.OnClickListener {

    /**
     * Both are the host context, cast in onAttach, and onClick still checks for null before
     * calling them.
     */
    public AnswerListener answerListener;
    public FinishListener finishListener;

    public TextView questionEnView, questionChineseView, correctView, wrongView, emptyView;
    public RadioButton answerRadio1, answerRadio2, answerRadio3, answerRadio4;
    public ImageView answerImage1, answerImage2, answerImage3, answerImage4;
    public Button finishButton;
    public CardView cardViewRow2;
    /**
     * Opened for each created view in onCreateView, and closed in onDestroyView or before a retry
     * restarts TestActivity.
     */
    public TestResultStore resultStore;

    /**
     * Holds the chosen option as 0 to 3 for the first to fourth button, or -1 for none. It is
     * compared directly with rowTrueAnswer, which uses the same numbering.
     */
    public int userAnswer = -1;
    public int rowTrueAnswer = 0;
    /**
     * Question position from the arguments. Its decimal string is the key for the stored result,
     * and the value 19 decides whether the score card shows.
     */
    public int position;

    /**
     * Running counts read from the arguments when the view is created and shown by the result
     * receiver. markEmpty is flipped in sign in onCreateView.
     */
    public int markCorrect;
    public int markEmpty;

    // Fills in the result card when the show-result broadcast arrives
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Other actions are ignored. Only the show-result action rewrites the score card,
                // so the card also appears on positions other than 19 while this receiver is
                // registered.
                if ("com.codepro.learncantonese.hongkong.fragment.ACTION_SHOW_RESULT".equals(action)) {
                    // Wrong answers are whatever is neither correct nor empty, so with 12 correct
                    // and 3 empty the failed count is TestActivity.QUESTIONS minus 15.
                    int failAnswers = TestActivity.QUESTIONS - (markCorrect + markEmpty);

                    String correct = getString(R.string.correct) + " " + markCorrect;
                    String empty = getString(R.string.empty) + " " + markEmpty;
                    String failed = getString(R.string.failed) + " " + failAnswers;

                    correctView.setText(correct);
                    emptyView.setText(empty);
                    wrongView.setText(failed);

                    // After this the finish button no longer reads btn_finish, so its next click
                    // takes the retry branch in onClick.
                    finishButton.setText(getString(R.string.btn_retry_title));
                    cardViewRow2.setVisibility(View.VISIBLE);
                }

            }
        };

    /**
     * Called from onDestroyView to undo the registration made at the end of onCreateView. The two
     * must stay paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public final void unregisterResultReceiver() {
        if (null != resultReceiver) {
            getActivity().unregisterReceiver(resultReceiver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement both FinishListener and AnswerListener, or these casts
        // throw ClassCastException when the fragment attaches.
        finishListener = (FinishListener) context;
        answerListener = (AnswerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_test, container, false);

        // A fresh store for every created view, matching the close in onDestroyView.
        resultStore = new TestResultStore(getActivity());

        questionEnView = rootView.findViewById(R.id.tv_test_reading_ques_en);
        questionChineseView = rootView.findViewById(R.id.tv_test_reading_ques_chinese);

        finishButton = rootView.findViewById(R.id.btn_finish);
        // This fragment is the click listener for the finish button and every option, so all these
        // clicks reach onClick.
        finishButton.setOnClickListener(this);

        answerRadio1 = rootView.findViewById(R.id.rb_answer1);
        answerRadio1.setOnClickListener(this);

        answerRadio2 = rootView.findViewById(R.id.rb_answer2);
        answerRadio2.setOnClickListener(this);

        answerRadio3 = rootView.findViewById(R.id.rb_answer3);
        answerRadio3.setOnClickListener(this);

        answerRadio4 = rootView.findViewById(R.id.rb_answer4);
        answerRadio4.setOnClickListener(this);

        answerImage1 = rootView.findViewById(R.id.iv_answer1);
        answerImage2 = rootView.findViewById(R.id.iv_answer2);
        answerImage3 = rootView.findViewById(R.id.iv_answer3);
        answerImage4 = rootView.findViewById(R.id.iv_answer4);

        correctView = rootView.findViewById(R.id.tv_true);
        wrongView = rootView.findViewById(R.id.tv_false);
        emptyView = rootView.findViewById(R.id.tv_empty);
        cardViewRow2 = rootView.findViewById(R.id.cardview_row2);

        AppController.getInstance();
        FirebaseAnalytics.getInstance(getActivity());

        Bundle bundle = this.getArguments();
        // Without arguments nothing is read or stored: texts stay as inflated, userAnswer stays
        // -1, no marks are drawn, and the receiver is still registered below.
        if (bundle != null) {

            // The keys position, ques_row1, ques_row2, answer1 to answer4, row_user_selected,
            // row_true, mark_correct and mark_empty are all the input this fragment reads.
            position = bundle.getInt("position");
            String questionEn = bundle.getString("ques_row1");
            String questionChinese = bundle.getString("ques_row2");
            String answer1 = bundle.getString("answer1");
            String answer2 = bundle.getString("answer2");
            String answer3 = bundle.getString("answer3");
            String answer4 = bundle.getString("answer4");

            // Bundle.getInt returns 0 for a missing key, so a missing row_user_selected is read as
            // the first option rather than as -1.
            userAnswer = bundle.getInt("row_user_selected");
            rowTrueAnswer = bundle.getInt("row_true");
            // Saves 1 for a correct answer, 0 for a wrong one and -1 for none under the position key.
            resultStore.saveResult(String.valueOf(position), userAnswer == -1 ? -1 : (rowTrueAnswer == userAnswer ? 1 : 0));


            questionEnView.setText(questionEn);
            questionChineseView.setText(questionChinese);
            answerRadio1.setText(answer1);
            answerRadio2.setText(answer2);
            answerRadio3.setText(answer3);
            answerRadio4.setText(answer4);

            // Only position 19 shows the score card when the view is built. Every other position
            // hides it until a show-result broadcast makes it visible.
            if (position == 19) {
                cardViewRow2.setVisibility(View.VISIBLE);
            } else {
                cardViewRow2.setVisibility(View.GONE);

            }

            markCorrect = bundle.getInt("mark_correct");
            markEmpty = bundle.getInt("mark_empty");
            // The sign is flipped, so a stored -3 becomes 3 before the receiver adds it to
            // markCorrect.
            markEmpty = markEmpty * (-1);

            // Marks are drawn only for an answered row. An unanswered one keeps the finish button
            // text and the images as inflated.
            if (userAnswer != -1) {

                // An answered position 19 gets the retry title at once, so the finish button
                // restarts the test instead of calling FinishListener.
                if (position == 19) {
                    finishButton.setText(getString(R.string.btn_retry_title));
                }

                // The outer case is the right option and the inner case the user's. The right
                // option's image gets ic_true, the user's gets ic_false when it differs, and the
                // remaining images are hidden. For right 2 and user 0, image 1 shows ic_false,
                // image 3 shows ic_true, and images 2 and 4 are INVISIBLE. Values outside 0 to 3
                // match no case and change nothing.
                switch (rowTrueAnswer) {
                    case 0:
                        switch (userAnswer) {
                            // A correct pick shows only ic_true on that option, and the other
                            // three are hidden.
                            case 0:
                                answerImage1.setImageResource(R.drawable.ic_true);
                                answerImage1.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                answerImage2.setImageResource(R.drawable.ic_false);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage1.setImageResource(R.drawable.ic_true);
                                answerImage1.setVisibility(View.VISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);

                            break;
                            case 2:
                                answerImage3.setImageResource(R.drawable.ic_false);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage1.setImageResource(R.drawable.ic_true);
                                answerImage1.setVisibility(View.VISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);

                            break;
                            case 3:
                                answerImage4.setImageResource(R.drawable.ic_false);
                                answerImage4.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage1.setImageResource(R.drawable.ic_true);
                                answerImage1.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;

                    case 1:
                        switch (userAnswer) {
                            case 0:
                                answerImage1.setImageResource(R.drawable.ic_false);
                                answerImage1.setVisibility(View.VISIBLE);
                                answerImage2.setImageResource(R.drawable.ic_true);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;

                            case 1:
                                answerImage2.setImageResource(R.drawable.ic_true);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;

                            case 2:
                                answerImage3.setImageResource(R.drawable.ic_false);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage2.setImageResource(R.drawable.ic_true);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;

                            case 3:
                                answerImage4.setImageResource(R.drawable.ic_false);
                                answerImage4.setVisibility(View.VISIBLE);
                                answerImage2.setImageResource(R.drawable.ic_true);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                break;
                        }

                        break;

                    case 2:
                        switch (userAnswer) {
                            case 0:
                                answerImage1.setImageResource(R.drawable.ic_false);
                                answerImage1.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage3.setImageResource(R.drawable.ic_true);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;

                            case 1:
                                answerImage2.setImageResource(R.drawable.ic_false);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                answerImage3.setImageResource(R.drawable.ic_true);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;

                            case 2:
                                answerImage3.setImageResource(R.drawable.ic_true);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                answerImage4.setVisibility(View.INVISIBLE);
                                break;

                            case 3:
                                answerImage4.setImageResource(R.drawable.ic_false);
                                answerImage4.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage3.setImageResource(R.drawable.ic_true);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;

                    case 3:
                        switch (userAnswer) {
                            case 0:
                                answerImage1.setImageResource(R.drawable.ic_false);
                                answerImage1.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage4.setImageResource(R.drawable.ic_true);
                                answerImage4.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                                answerImage2.setImageResource(R.drawable.ic_false);
                                answerImage2.setVisibility(View.VISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage4.setImageResource(R.drawable.ic_true);
                                answerImage4.setVisibility(View.VISIBLE);
                                break;

                            case 2:
                                answerImage3.setImageResource(R.drawable.ic_false);
                                answerImage3.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                answerImage4.setImageResource(R.drawable.ic_true);
                                answerImage4.setVisibility(View.VISIBLE);
                                break;

                            case 3:
                                answerImage4.setImageResource(R.drawable.ic_true);
                                answerImage4.setVisibility(View.VISIBLE);
                                answerImage2.setVisibility(View.INVISIBLE);
                                answerImage3.setVisibility(View.INVISIBLE);
                                answerImage1.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                }
            }
        }

        // Registered after every view is bound, since the receiver writes into the score views and
        // the finish button.
        registerResultReceiver();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before the store is closed and before the base class tears down
        // the view.
        unregisterResultReceiver();
        resultStore.close();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // The mode is read from the button text. Only text equal to btn_finish goes to
                // FinishListener, and any other text, such as the retry title set for position 19
                // or by the receiver, restarts the test.
                if (finishButton.getText().toString().equals(getString(R.string.btn_finish))) {
                    if (finishListener != null) {
                        finishListener.onFinishClicked();
                    }
                } else {
                    // The store is closed before TestActivity is started. CLEAR_TOP removes any
                    // activities above an existing TestActivity in the task.
                    resultStore.close();
                    Intent retryIntent = new Intent(getActivity(), TestActivity.class);
                    retryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(retryIntent);
                }
                break;

            case R.id.rb_answer1:
                // The other three options are unchecked by hand so only the clicked one stays
                // checked, and the other option cases do the same for their buttons.
                answerRadio2.setChecked(false);
                answerRadio3.setChecked(false);
                answerRadio4.setChecked(false);

                // userAnswer is set before the comparison below, and the host hears of the choice
                // before the result is stored.
                userAnswer = 0;
                if (answerListener != null) {
                    answerListener.onAnswerSelected(position, 0);
                }

                // The result is written under the same position key each time, so changing the
                // answer overwrites the earlier 1 or 0.
                if (rowTrueAnswer == userAnswer) {
                    resultStore.saveResult(String.valueOf(position), 1);
                } else {
                    resultStore.saveResult(String.valueOf(position), 0);
                }
                break;

            case R.id.rb_answer2:
                answerRadio1.setChecked(false);
                answerRadio3.setChecked(false);
                answerRadio4.setChecked(false);

                userAnswer = 1;
                if (answerListener != null) {
                    answerListener.onAnswerSelected(position, 1);
                }

                if (rowTrueAnswer == userAnswer) {
                    resultStore.saveResult(String.valueOf(position), 1);
                } else {
                    resultStore.saveResult(String.valueOf(position), 0);
                }
                break;

            case R.id.rb_answer3:
                answerRadio2.setChecked(false);
                answerRadio1.setChecked(false);
                answerRadio4.setChecked(false);

                userAnswer = 2;
                if (answerListener != null) {
                    answerListener.onAnswerSelected(position, 2);
                }

                if (rowTrueAnswer == userAnswer) {
                    resultStore.saveResult(String.valueOf(position), 1);
                } else {
                    resultStore.saveResult(String.valueOf(position), 0);
                }
                break;

            case R.id.rb_answer4:
                answerRadio2.setChecked(false);
                answerRadio3.setChecked(false);
                answerRadio1.setChecked(false);

                userAnswer = 3;
                if (answerListener != null) {
                    answerListener.onAnswerSelected(position, 3);
                }

                if (rowTrueAnswer == userAnswer) {
                    resultStore.saveResult(String.valueOf(position), 1);
                } else {
                    resultStore.saveResult(String.valueOf(position), 0);
                }
                break;
        }
    }

    /**
     * Listens on the host activity for the show-result action only, and the receiver's own check
     * on the action repeats this filter.
     */
    public final void registerResultReceiver() {
        if (null != resultReceiver) {

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.codepro.learncantonese.hongkong.fragment.ACTION_SHOW_RESULT");
            getActivity().registerReceiver(resultReceiver, filter);

        }

    }

    /**
     * position is the question's position and userAnswer the chosen option, 0 to 3.
     */
    public interface AnswerListener {
        void onAnswerSelected(int position, int userAnswer);
    }

    /**
     * Called only when the finish button still reads btn_finish.
     */
    public interface FinishListener {
        void onFinishClicked();
    }

    public void setStatusText(String message) {
    }
}
