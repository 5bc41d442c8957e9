/*
 * Runs the countdowns against the paused main looper, advancing its clock by set durations.
 * TextCountDownTimer is subclassed in place so the test can count how many times
 * onCountdownFinished runs. The TimeHelper singleton's remaining-time LiveData is observed
 * forever, and every value it posts is collected in order.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mideza.helper.TimeHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The add-time cooldown counts down in seconds and hides itself at the end; the free-time clock
 * counts down once a second and stops at zero.
 */
@RunWith(RobolectricTestRunner.class)
public class TextCountDownTimerTest {

    @Test
    public void cooldownCountsDownThenHidesAndReports() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        int[] finished = {0};
        // 15000 ms in all, ticking every 1000 ms.
        TextCountDownTimer timer = new TextCountDownTimer(text, 15000, 1000) {
            @Override
            public void onCountdownFinished() {
                finished[0]++;
            }
        };
        timer.startCountdown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15 s", text.getText().toString());
        // Five seconds after the first tick the label reads 15 − 5 = 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("10 s", text.getText().toString());
        // Another 11 seconds makes 16 in all, past the 15-second end, so the text is hidden and
        // the callback has run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(1, finished[0]);

        text.setVisibility(View.VISIBLE);
        // Cancelling straight after a restart means 20 seconds pass with no hide and no second
        // callback.
        timer.startCountdown();
        timer.cancelCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(1, finished[0]);
    }

    @Test
    public void freeTimeTicksDownToZero() {
        List<Long> seen = new ArrayList<>();
        Observer<Long> observer = seen::add;
        TimeHelper.getInstance().getRemainingLiveData().observeForever(observer);
        TimeHelper.getInstance().setRemainingMillis(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TimeHelper.getInstance().getRemainingLiveData().removeObserver(observer);
        // The search starts at the first 3000 because an earlier value may be delivered when
        // observing begins; the list must hold four of these values after it, or subList throws,
        // and the repeated 0 shows the count stays at zero rather than going below it.
        int i = seen.indexOf(3000L);
        assertEquals(List.of(3000L, 2000L, 1000L, 0L, 0L), seen.subList(i, i + 5));
    }
}
