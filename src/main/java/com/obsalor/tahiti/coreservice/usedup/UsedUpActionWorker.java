package com.obsalor.tahiti.coreservice.usedup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obsalor.tahiti.VpnLauncher;

import debuglog.Logger;
import state.ErrorCode;

/**
 * Runs when the free time that UsedUpScheduler set is used up: it stops the VPN as expired.
 */
public class UsedUpActionWorker extends Worker {
    public UsedUpActionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.logInfo("UsedUp", "doWork@stop vpn");
        VpnLauncher.stopVpn(getApplicationContext(), ErrorCode.EXPIRED);
        // Success is returned right after the stop call, so WorkManager neither retries nor
        // repeats this work.
        return Result.success();
    }
}
