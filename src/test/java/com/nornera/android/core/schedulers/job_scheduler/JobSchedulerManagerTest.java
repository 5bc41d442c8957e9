/*
 * Tests JobSchedulerManager's alarm-based scheduling. A scheduled job is stored and armed as an
 * AlarmManager alarm. Firing that alarm through CoreReceiver either starts the job or, when its
 * network condition is unmet, arms it again with a longer delay. Each Job's class is this test
 * class, and its static onStartJob records the job it receives.
 */
package com.nornera.android.core.schedulers.job_scheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;

import com.nornera.android.core.*;
import com.nornera.android.core.data.local.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulerManagerTest {
  /**
   * Set by onStartJob and cleared in setUp, so each test starts with no job recorded.
   */
  private static Job started;
  private final Context ctx = RuntimeEnvironment.getApplication();
  private final ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));

  static boolean onStartJob(Job job) {
    started = job;
    return true;
  }

  @Before
  public void setUp() {
    // Clears scheduled jobs and saved preferences so ids 7, 8 and 9 start with nothing stored.
    JobSchedulerManager.reset(ctx);
    PreferencesManager.clearAll(ctx);
    started = null;
  }

  // An added job is saved, restores by its id, and runs when its alarm reaches CoreReceiver.
  @Test
  public void addedJobIsSavedAndRunsWhenItsAlarmFires() {
    Job job = new Job(ctx, 7).setJobClass(getClass()).setMinLatency(1000);
    JobSchedulerManager.schedule(ctx, job);
    // A new Job built from the id alone is expected to equal the scheduled one, which shows its
    // settings were read back from storage.
    assertEquals(job, new Job(ctx, 7));
    assertEquals(1000, nextDelay());
    fire();
    assertSame(job, started);
  }

  // Without Wi-Fi a Wi-Fi job is retried with linear, or capped exponential, delays.
  @Test
  public void unmetConditionsRetryWithGrowingDelays() {
    JobSchedulerManager.schedule(ctx, new Job(ctx, 8).setJobClass(getClass()).setMinLatency(1000).setNetworkType(2));
    assertEquals(1000, nextDelay());
    fire();
    // With the linear policy the delay grows by the 1000 ms latency on each failed attempt: 1000,
    // then 2000, then 3000.
    assertEquals(2000, nextDelay());
    fire();
    assertEquals(3000, nextDelay());

    JobSchedulerManager.reset(ctx);
    JobSchedulerManager.schedule(ctx, new Job(ctx, 9).setJobClass(getClass()).setMinLatency(1000).setNetworkType(2)
        .setBackoffPolicy(Job.RETRY_POLICY_EXPONENTIAL).setMaxExecutionDelay(5000));
    // The exponential policy doubles from 1000 to 2000 and 4000, then the next step, 8000, is
    // capped at the 5000 set by setMaxExecutionDelay.
    for (long delay : new long[]{1000, 2000, 4000, 5000}) {
      assertEquals(delay, nextDelay());
      fire();
    }
    // No retry ever starts the job while the Wi-Fi condition stays unmet.
    assertNull(started);
  }

  private long nextDelay() {
    // Gives the next pending alarm's delay from now. peek leaves the alarm queued, unlike
    // getNextScheduledAlarm in fire. The trigger time is compared with elapsedRealtime, so the
    // alarm has to be set on that clock for the difference to read as a delay.
    return alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
  }

  // Hands the alarm's broadcast to the receiver that the manifest declares for it.
  private void fire() {
    // Takes the alarm off the shadow queue and reads the broadcast intent saved in its
    // PendingIntent.
    Intent intent = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
    // The package manager must resolve that intent to CoreReceiver before the broadcast is
    // delivered by hand.
    ResolveInfo receiver = ctx.getPackageManager().queryBroadcastReceivers(intent, 0).get(0);
    assertEquals(CoreReceiver.class.getName(), receiver.activityInfo.name);
    new CoreReceiver().onReceive(ctx, intent);
  }
}
