/*
 * Shows long toasts on the UI thread, with either a given Context or the one held by
 * AppContextHolder. A null Context or an empty message makes the call do nothing. showToastFromRes
 * resolves the resource through the held Context first, so that Context must be set before it is
 * called.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtil
{
    public static void showToastFromRes(@StringRes int msg)
    {
        showToastMessage(AppContextHolder.getAppContext().getString(msg));
    }

    public static void showToastWithContext(final Context context, final String message)
    {
        if (context == null || TextUtils.isEmpty(message))
            return;

        // All public paths here use LENGTH_LONG.
        showToastWithDuration(context, message, Toast.LENGTH_LONG);
    }

    private static void showToastWithDuration(final Context context, final String message, final int duration)
    {
        ThreadUtil.runOnUiThread(new Runnable() 
        {
            @Override
            public void run()
            {
                if (context == null || TextUtils.isEmpty(message))
                    return;
                
                // The toast is built on the application Context, so an Activity passed in is not
                // held by the toast.
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        });
    }

    public static void showToastMessage(String msg)
    {
        showToastWithContext(AppContextHolder.getAppContext(), msg);
    }
}
