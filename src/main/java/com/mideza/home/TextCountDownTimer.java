/*
 * Wraps a CountDownTimer that writes the remaining seconds, rounded up, into the view on each
 * tick. When the timer ends it hides the view and then calls onCountdownFinished, which is empty
 * here and can be overridden by subclasses.
 */
package com.mideza.home;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Counts down in a text view ("15 s", "14 s" ...) and hides it when the time is up.
 */
public class TextCountDownTimer {
    private final TextView textView;
    private final CountDownTimer timer;

    public TextCountDownTimer(TextView textView, long totalMillis, long stepMillis) {
        this.textView = textView;
        this.timer = new CountDownTimer(totalMillis, stepMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the whole second showing: 14001 ms gives (14001 + 999) / 1000
                // = 15, so "15 s" stays until 14000 ms.
                TextCountDownTimer.this.textView.setText((millisUntilFinished + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                TextCountDownTimer.this.textView.setVisibility(View.GONE);
                onCountdownFinished();
            }
        };
    }

    public void startCountdown() {
        timer.start();
    }

    /**
     * A cancelled timer does not run onFinish, so the view stays visible and onCountdownFinished
     * is not called.
     */
    public void cancelCountdown() {
        timer.cancel();
    }

    public void onCountdownFinished() {
    }
}
