/*
 * Builds the 20 quiz pages once in onCreate from the shuffled word list. It keeps their argument
 * bundles in pages and the user's choices in picks, and rebuilds the pager from them whenever
 * results must be shown. Each QuizFragment reports a choice through onAnswerSelected and a Finish
 * press through onFinishClicked. The latter reads the totals from TestResultStore, refreshes every
 * page with them and then broadcasts ACTION_SHOW_RESULT.
 */
package com.codepro.learncantonese.hongkong.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.codepro.learncantonese.hongkong.R;
import com.codepro.learncantonese.hongkong.utils.DecodeUtil;

import java.util.ArrayList;
import java.util.Collections;

import codepro.DatabaseHelper;
import codepro.QuizFragment;
import codepro.TestResultStore;

/**
 * The 20-question test: one QuizFragment a word, each with its reading and three others to pick
 * from. Finish counts the results that the pages saved and shows them on every page.
 */
public class TestActivity extends FragmentActivity implements QuizFragment.AnswerListener, QuizFragment.FinishListener {
    public static final int QUESTIONS = 20;

    /**
     * One argument bundle per question; showPages updates these and hands each fragment a copy.
     */
    private final Bundle[] pages = new Bundle[QUESTIONS];
    /**
     * Index of the chosen answer per question, -1 while none is chosen.
     */
    private final int[] picks = new int[QUESTIONS];
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        pager = findViewById(R.id.vp_test);
        // Every page stays alive, so the result broadcast after Finish reaches each one.
        pager.setOffscreenPageLimit(QUESTIONS - 1);

        ArrayList<String[]> words = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(this).getAllWords();
        DecodeUtil decodeUtil = new DecodeUtil();
        while (cursor.moveToNext()) {
            // Only the English column is decoded. Each entry holds English, trans_n_female and
            // trans_p_female in that order, and the last of these is the reading that the answers
            // use.
            words.add(new String[]{decodeUtil.decrypt(cursor.getString(cursor.getColumnIndex("english"))),
                    cursor.getString(cursor.getColumnIndex("trans_n_female")),
                    cursor.getString(cursor.getColumnIndex("trans_p_female"))});
        }
        cursor.close();
        Collections.shuffle(words);

        for (int i = 0; i < QUESTIONS; i++) {
            // The right reading and those of the next three words, in random order.
            ArrayList<String> answers = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                // Wraps past the end of the list: with exactly 20 words, question 19 takes rows
                // 19, 0, 1 and 2. words.get(i) below still needs at least QUESTIONS rows.
                answers.add(words.get((i + j) % words.size())[2]);
            }
            Collections.shuffle(answers);

            Bundle args = new Bundle();
            args.putInt("position", i);
            args.putString("ques_row1", words.get(i)[0]);
            args.putString("ques_row2", words.get(i)[1]);
            for (int j = 0; j < 4; j++) {
                args.putString("answer" + (j + 1), answers.get(j));
            }
            // The position where the right reading landed after the shuffle.
            args.putInt("row_true", answers.indexOf(words.get(i)[2]));
            pages[i] = args;
            picks[i] = -1;
        }
        // Nothing is picked or counted yet, so both counts start at 0.
        showPages(0, 0);
    }

    /**
     * Builds every page anew with the picks so far and the counts for the result card.
     */
    private void showPages(int correct, int empty) {
        for (int i = 0; i < QUESTIONS; i++) {
            // Written into pages itself, so every later rebuild carries the picks along.
            pages[i].putInt("row_user_selected", picks[i]);
            pages[i].putInt("mark_correct", correct);
            // QuizFragment negates mark_empty back.
            pages[i].putInt("mark_empty", -empty);
        }
        // A new adapter each time makes the pager ask for fresh fragments, which get the updated
        // arguments.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return QUESTIONS;
            }

            @Override
            public Fragment getItem(int position) {
                QuizFragment fragment = new QuizFragment();
                // A copy, so later changes to pages[position] leave the arguments of this fragment
                // alone.
                fragment.setArguments(new Bundle(pages[position]));
                return fragment;
            }
        });
    }

    @Override
    public void onAnswerSelected(int position, int userAnswer) {
        picks[position] = userAnswer;
    }

    @Override
    public void onFinishClicked() {
        TestResultStore store = new TestResultStore(this);
        int correct = store.countResults(1);
        int empty = store.countResults(-1);
        store.close();

        // Replacing the adapter moves the pager back to page 0. The current page is therefore read
        // first and restored afterwards without animation.
        int current = pager.getCurrentItem();
        showPages(correct, empty);
        pager.setCurrentItem(current, false);
        // Sent last, once the rebuilt pages already hold the counts.
        sendBroadcast(new Intent("com.codepro.learncantonese.hongkong.fragment.ACTION_SHOW_RESULT"));
    }
}
