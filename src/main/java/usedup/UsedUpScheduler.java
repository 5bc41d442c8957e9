/*
 * Schedules a one-time WorkManager job that runs UsedUpActionWorker after a given number of
 * seconds. The job uses a unique name with the REPLACE policy, so each new schedule cancels and
 * replaces any pending one. A count of zero or less schedules nothing and leaves any pending job
 * in place.
 */
package usedup;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obsalor.tahiti.StringBuilders;
import com.obsalor.tahiti.coreservice.usedup.UsedUpActionWorker;

import debuglog.Logger;

import java.util.concurrent.TimeUnit;

public class UsedUpScheduler {

    /**
     * Holds the delay from the most recent schedule, for example 90 seconds gives 90000. It is not
     * changed when the input is zero or less.
     */
    public long delayMillis;
    public Context appContext;

    public UsedUpScheduler(@NonNull Context context) {
        // WorkManager is given the application context, not the caller's context.
        appContext = context.getApplicationContext();
    }

    public void scheduleUsedUpWork(int limitedSeconds) {
        Logger.logInfo("UsedUp","startWork@limitedSeconds: " + limitedSeconds);
        if (limitedSeconds <= 0) {
            Logger.logInfo("UsedUp", "startWork@no need");
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // The cast to long happens before multiplying so that large inputs do not overflow int;
        // for example, 3,000,000 seconds is 3,000,000,000 ms, which is larger than the int
        // maximum.
        delayMillis = ((long) limitedSeconds) * DateUtils.SECOND_IN_MILLIS;
        Logger.logInfo("UsedUp", StringBuilders.startBuilder("startWork@start, for delay milliseconds: ").append(delayMillis).toString());
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UsedUpActionWorker.class)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(appContext).enqueueUniqueWork(
                "used_up_action_worker",
                ExistingWorkPolicy.REPLACE,
                workRequest
        );

    }

}
