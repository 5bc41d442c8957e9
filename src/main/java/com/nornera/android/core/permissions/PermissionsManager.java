package com.nornera.android.core.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.nornera.android.core.AppContexts;
import com.nornera.android.core.CoreSettings.RuntimeSettings;
import com.nornera.android.core.data.local.PreferencesManager;
import com.nornera.android.core.log.InLocoLogger;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.MainThreadUtils;
import com.nornera.android.core.util.ThreadPool;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that queues permission requests and handles one at a time. It works only on the main
 * thread or when RuntimeSettings.DEFAULT is enabled. The state of each permission is saved in
 * preferences named after this class.
 */
public final class PermissionsManager
{
    // region Enums
    private enum PermissionState
    {
        /**
         * These ints are what is stored in preferences, so changing them reinterprets already
         * saved states. NOT_ASKED is the default for a permission that has never been saved.
         */
        NOT_ASKED(-2),
        DENIED_FOREVER(-1),
        DENIED(0),
        GRANTED(1);

        private final Integer value;

        PermissionState(int value)
        {

            this.value = value;
        }

        public Integer getValue()
        {
            return value;
        }

        @Override
        public String toString()
        {
            return value.toString();
        }
    }
    // endregion

    // region Fields
    private final String logTag = Logger.makeTag(PermissionsManager.class);
    /**
     * The head of the deque is the request being processed. It stays there (peek) until
     * finishRequest polls it, so onPermissionsResult can find it.
     */
    private ArrayDeque<PermissionRequest> pendingRequests = new ArrayDeque<>();
    /**
     * Set when processQueue takes a request and cleared in finishRequest. New requests start
     * processing only while it is false.
     */
    private boolean requestInFlight = false;
    private static PermissionsManager instance;
    // endregion

    // region Constructor
    private PermissionsManager()
    {
    }
    // endregion

    /**
     * Returns the saved permission state value: NOT_ASKED, DENIED_FOREVER, DENIED or GRANTED.
     */
    private static int getPermissionState(final Context context, final String permission)
    {
        return getPreferences(context)
                .getIntOrDefault(permission, PermissionState.NOT_ASKED.getValue());
    }

    /**
     * Returns the preferences of the permission manager
     */
    private static PreferencesManager.PreferenceEditor getPreferences(final Context context)
    {
        return PreferencesManager
                .getInstance(context)
                .getPreferences(PermissionsManager.class.getName());
    }

    //region Public Methods
    public static synchronized PermissionsManager getInstance()
    {

        if (instance == null)
        {
            instance = new PermissionsManager();
        }

        return instance;
    }

    public static boolean isPermanentlyDenied(final Context context, String permission)
    {
        return (getPermissionState(context, permission) == PermissionState.DENIED_FOREVER.getValue());
    }

    /**
     * Takes the first pending request, records the permissions already granted and asks for the
     * ones that can still be asked
     */
    private void processQueue()
    {
        if (MainThreadUtils.isMainThread() || RuntimeSettings.DEFAULT.isEnabled())
        {
            if (!pendingRequests.isEmpty())
            {
                PermissionRequest permissionRequest = pendingRequests.peek();
                // peek, not poll: the request must still be at the head when the fragment's result
                // arrives.
                requestInFlight = true;

                List<String> permissionsToAsk = new ArrayList<>(permissionRequest.permissions.length);
                Context context = AppContexts.get();

                for (String permission : permissionRequest.permissions)
                {
                    int currentState = getPermissionState(context, permission);
                    if (isGranted(context, permission))
                    {
                        if (currentState != PermissionState.GRANTED.getValue())
                        {
                            savePermissionState(context, permission, PermissionState.GRANTED);
                        }

                        // Already granted permissions are reported directly and never shown to the
                        // user.
                        permissionRequest.permissionStates.put(permission, new PermissionStatus(true, false));
                        continue;
                    }

                    // we can only ask if its not in a forever denied state AND showRationale is true, otherwise we won't ask
                    if(requiresRuntimePermissions() && currentState != PermissionState.DENIED_FOREVER.getValue() && permissionRequest.showRationale)
                    {
                        permissionsToAsk.add(permission);
                    }

                    permissionRequest.permissionStates.put(permission, new PermissionStatus(false, false));
                }

                // With nothing to ask, the callback is posted now and the next queued request
                // starts.
                if(permissionsToAsk.isEmpty())
                {
                    // if there's no permission to be asked, finish the request
                    finishRequest();
                }
                else
                {
                    // otherwise launch fragment and ask for permission
                    PermissionsFragment.launch(context, permissionsToAsk.toArray(
                            new String[permissionsToAsk.size()]));
                }
            }
        }
    }

    /**
     * Saves the permission state on shared preferences
     */
    private static void savePermissionState(
            final Context context,
            final String permission,
            final PermissionState state)
    {
        getPreferences(context)
                .putInt(permission, state.getValue())
                .commit();
    }

    /**
     * @return true if the current android sdk version have runtime permissions
     */
    private static boolean requiresRuntimePermissions()
    {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Retrieves the first permission request on the pending requests deque
     * and send the permission request result back to the callback object
     */
    private void finishRequest()
    {
        // requestInFlight is cleared before processQueue so the next request can start. Each
        // recursive pass removes one request, so the recursion stops when the deque is empty. The
        // callback is posted, so it runs after this processing returns.
        final PermissionRequest request = pendingRequests.poll();
        if (request != null)
        {
            ThreadPool.postToMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    request.callback.onResult(request.permissionStates);
                }
            });
        }
        requestInFlight = false;
        processQueue(); // Process the next request
    }

    /**
     * Check if a single permission was already granted
     *
     * @return true if the permission is granted.
     */
    public boolean isGranted(final Context context, final String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Start a request of permissions to be checked, process the permissions being checked if there
     * are no other requests being processed right now. The result is sent to the callback after the
     * processing.
     */
    public void requestPermissions(
            final Context context,
            final String[] permissions,
            final boolean showRationale,
            final PermissionCallback callback)
    {
        ThreadPool
                .runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (MainThreadUtils.isMainThread() || RuntimeSettings.DEFAULT.isEnabled())
                            {
                                // processQueue and onPermissionsResult read this context, so the
                                // latest caller's context is the one used.
                                AppContexts.init(context);

                                PermissionRequest request = new PermissionRequest(permissions, callback, showRationale);
                                pendingRequests.add(request);
                                // While another request is in flight, this one waits;
                                // finishRequest starts it.
                                if (!requestInFlight)
                                {
                                    processQueue();
                                }
                            }
                        }
                        catch (Throwable t)
                        {
                            InLocoLogger.handleException(logTag, t, RuntimeSettings.DEFAULT);
                        }
                    }
                });
    }
    // endregion

    // region Classes
    private class PermissionRequest
    {
        // region Fields
        private String[] permissions;
        private PermissionCallback callback;
        private HashMap<String, PermissionStatus> permissionStates;
        private boolean showRationale;
        // endregion

        // region Constructor
        PermissionRequest(final String[] permissions, final PermissionCallback callback, final boolean showRationale)
        {

            this.permissions = permissions;
            this.callback = callback;
            permissionStates = new HashMap<>();
            this.showRationale = showRationale;
        }
        // endregion
    }
    // endregion

    // region Callbacks

    /**
     * This method will be called after the user's response to a permission request.
     */
    void onPermissionsResult(
            final String[] permissions,
            final boolean[] wereGranted,
            final boolean[] needsRationale)
    {
        try
        {
            // The head is the request whose permissions the fragment asked for.
            PermissionRequest request = pendingRequests.peek();
            Context context = AppContexts.get();

            if (request != null)
            {
                // re match results to requested permissions from the request object
                for (int i = 0; i < permissions.length; i++)
                {
                    // Every returned name must be one processQueue recorded for this request.
                    // Otherwise get yields null, and the throw is logged before finishRequest is
                    // reached.
                    boolean wasAsked = request.permissionStates.get(permissions[i]).isAsked();

                    if (wereGranted[i])
                    {

                        savePermissionState(context, permissions[i], PermissionState.GRANTED);

                        PermissionStatus permissionStatus = new PermissionStatus(true, !wasAsked);
                        request.permissionStates.put(permissions[i], permissionStatus);
                    }
                    else
                    {
                        // DENIED can be asked again later; DENIED_FOREVER is never asked again by
                        // processQueue.
                        if (needsRationale[i])
                        {
                            savePermissionState(context, permissions[i], PermissionState.DENIED);

                            PermissionStatus permissionStatus = new PermissionStatus(false, !wasAsked);
                            request.permissionStates.put(permissions[i], permissionStatus);
                        }
                        else
                        {
                            savePermissionState(context, permissions[i], PermissionState.DENIED_FOREVER);

                            PermissionStatus permissionStatus = new PermissionStatus(false, !wasAsked);
                            request.permissionStates.put(permissions[i], permissionStatus);
                        }

                    }
                }
            }

            // Runs even with no request, clearing requestInFlight and moving the queue on.
            finishRequest();
        }
        catch (Throwable t)
        {
            InLocoLogger.handleException(logTag, t, RuntimeSettings.DEFAULT);
        }
    }
    // endregion
}
