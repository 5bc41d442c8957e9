package com.nornera.android.core.communication.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nornera.android.core.communication.exception.NetworkUnavailableException;
import com.nornera.android.core.util.MainThreadUtils;

/**
 * Utility methods for getting system network related properties.
 */
public final class NetworkUtil
{

    private NetworkUtil()
    {
    }

    /**
     * Get active network info.
     *
     * @param context application context.
     * @return active network info.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context)
    {
        MainThreadUtils.checkNotNull(context, "Context");
        // getActiveNetworkInfo returns null when no network is active, so the callers below check
        // for null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns true if the active network is Wi-Fi and connected or connecting.
     *
     * @param context application context.
     * @return wifi connected flag.
     */
    public static boolean isWifiConnected(Context context)
    {
        MainThreadUtils.checkNotNull(context, "Context");
        // Only the active network counts. Wi-Fi that is connected but not the active network gives
        // false.
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Verifies if there is any active network info there
     *
     * @param context application context.
     * @return connected flag.
     */
    public static boolean isConnected(Context context)
    {
        MainThreadUtils.checkNotNull(context, "Context");
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // A network that is still connecting counts as connected, so a request can still fail
        // while the link comes up.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Asserts that an internet connection is available / connected.
     *
     * @param context application context.
     * @throws NetworkUnavailableException if no internet connection is available.
     */
    public static void ensureConnected(Context context) throws NetworkUnavailableException
    {
        MainThreadUtils.checkNotNull(context, "Context");
        // Throws instead of returning a flag, so callers can stop before attempting a request.
        if (!isConnected(context))
        {
            throw new NetworkUnavailableException();
        }
    }
}
