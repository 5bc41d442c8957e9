/*
 * Shows the rows of PAGES one at a time in a single title and text pair. The next button advances
 * the page index and, on the last page, finishes the activity instead. On the last page the
 * button's label changes to the start text.
 */
package com.mideza.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cloud.zentetro.common.activity.BaseActivity;

import com.mideza.R;

/**
 * The first run's introduction: a few pages, then back to the home screen.
 */
public class OnBoardingActivity extends BaseActivity {
    /**
     * Each row holds a title resource and then a text resource; adding a row adds a page with no
     * other change.
     */
    private static final int[][] PAGES = {
            {R.string.onboarding_title_1, R.string.onboarding_text_1},
            {R.string.onboarding_title_2, R.string.onboarding_text_2},
            {R.string.onboarding_title_3, R.string.onboarding_text_3},
    };

    private int page;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OnBoardingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        findViewById(R.id.onboarding_next).setOnClickListener(v -> {
            // With three pages, taps on pages 0 and 1 advance and a tap on page 2 finishes.
            if (page == PAGES.length - 1) {
                finish();
            } else {
                page++;
                showPage();
            }
        });
        // The page field starts at 0, so the first page is shown at creation.
        showPage();
    }

    private void showPage() {
        ((TextView) findViewById(R.id.onboarding_title)).setText(PAGES[page][0]);
        ((TextView) findViewById(R.id.onboarding_text)).setText(PAGES[page][1]);
        ((TextView) findViewById(R.id.onboarding_next)).setText(page == PAGES.length - 1 ? R.string.onboarding_start : R.string.onboarding_next);
    }
}
