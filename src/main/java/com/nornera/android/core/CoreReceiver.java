package com.nornera.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.core.schedulers.job_scheduler.JobSchedulerManager;

/**
 * Receives the alarms that JobSchedulerManager sets: the recovery alarm reschedules the jobs that
 * are due, and a job's alarm (its action is the job's tag) runs that job.
 */
public class CoreReceiver extends BroadcastReceiver {
  /**
   * Must match the action JobSchedulerManager puts on the recovery alarm.
   */
  static final String ACTION_RECOVERY = "com.nornera.android.O4B3O4NJHA6745W3VSFO";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_RECOVERY.equals(intent.getAction())) {
      JobSchedulerManager.refreshAll(context);
    } else {
      // Any other action is taken as a job's tag and handed to JobSchedulerManager.
      JobSchedulerManager.dispatchIntent(context, intent);
    }
  }
}
