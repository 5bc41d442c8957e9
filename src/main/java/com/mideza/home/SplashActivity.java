package com.mideza.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cloud.zentetro.common.activity.BaseActivity;

import com.mideza.R;

import vip.VipPrefs;

/**
 * The brand screen over the home screen at each start. It answers the home screen's request:
 * 8002 on the first run (the language comes next), 8004 later (promotions).
 */
public class SplashActivity extends BaseActivity {
    private static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable close = () -> {
        setResult(RESULT_OK);
        finish();
    };

    public static void start(Activity activity) {
        // Uses 8002 until isOpenLanguageBefore is true and 8004 after that; the home screen reads
        // this code from the result.
        int requestCode = VipPrefs.getInstance().isOpenLanguageBefore() ? 8004 : 8002;
        activity.startActivityForResult(new Intent(activity, SplashActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Closes with RESULT_OK after 1.5 s.
        handler.postDelayed(close, SHOW_MILLIS);
    }

    @Override
    public void onBackPressed() {
        // The splash closes by itself.
    }

    @Override
    protected void onDestroy() {
        // Drops a close that is still pending, so it cannot run on a destroyed activity.
        handler.removeCallbacks(close);
        super.onDestroy();
    }
}
