/*
 * Forwards the Facebook SDK's app-events flush broadcast to one FlushListener, passing on the
 * FlushResult read from the intent extra; intents with any other action are ignored.
 */
package com.ads.control.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.appevents.FlushResult;

public class FacebookBroadcastReceiver extends BroadcastReceiver {
    private FlushListener listener;

    public void setListener(FlushListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.facebook.sdk.APP_EVENTS_FLUSHED")) {
            FlushResult result = (FlushResult) intent.getSerializableExtra("com.facebook.sdk.APP_EVENTS_FLUSH_RESULT");
            // setListener must have run before this broadcast arrives, because the listener is
            // called here with no null check.
            listener.onFlushResult(result);
        }
    }

    public interface FlushListener {
        void onFlushResult(FlushResult result);
    }
}
