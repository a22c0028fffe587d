/*
 * Sets up the home layout, fills its pager with two fragments that an inline adapter builds on
 * demand, and wires the test button to an explicit intent.
 */
package com.codepro.learncantonese.hongkong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.codepro.learncantonese.hongkong.R;

import codepro.ListeningTestFragment;
import codepro.ReadingTestFragment;

/**
 * The home screen: the reading and listening tests over all words in a pager, and a button that
 * opens the 20-question test.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.vp_main);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older paging behaviour, in which fragments
        // learn through setUserVisibleHint whether they are the visible page.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Page 0 is the reading test; every other position, which here can only be 1, gets
                // the listening test.
                Fragment fragment = position == 0 ? new ReadingTestFragment() : new ListeningTestFragment();
                Bundle args = new Bundle();
                args.putString("category_id", "");
                fragment.setArguments(args);
                return fragment;
            }
        });

        findViewById(R.id.btn_main_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent, so the click always opens TestActivity of this app.
                startActivity(new Intent(MainActivity.this, TestActivity.class));
            }
        });
    }
}
