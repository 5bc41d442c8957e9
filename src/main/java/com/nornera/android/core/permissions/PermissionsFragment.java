/*
 * Shows a system permission prompt from inside NorneRaActivity and hands the answer to
 * PermissionsManager. launch builds an intent carrying the permission array and a FragmentBuilder
 * that attaches that bundle as this fragment's arguments. onCreate reads the array,
 * onActivityCreated asks the system, and onRequestPermissionsResult turns the answer into granted
 * and rationale flags for PermissionsManager.onPermissionsResult, then finishes. Failures in those
 * callbacks are logged and end with finish() so the host screen does not linger.
 */
package com.nornera.android.core.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.nornera.android.core.CoreSettings.RuntimeSettings;
import com.nornera.android.core.NorneRaActivity;
import com.nornera.android.core.NorneRaFragment;
import com.nornera.android.core.log.InLocoLogger;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.FragmentBuilder;

/**
 * Fragment hosted by NorneRaActivity. It asks the system for the permissions in its arguments,
 * hands the outcome to PermissionsManager and then finishes. It is also its own exception handler,
 * so every failure path ends with finish().
 */
public class PermissionsFragment extends NorneRaFragment implements Thread.UncaughtExceptionHandler
{
    // region Constants
    public static final int REQUEST_CODE = 1;
    /**
     * Extras key for the permission array; the same bundle later becomes the fragment arguments,
     * so onCreate reads it back under this key.
     */
    public static final String EXTRA_PERMISSIONS = "DSAHJKFGSLIKJFGKUJ";
    // endregion

    // region Fields
    private static final String TAG = Logger.makeTag(PermissionsFragment.class);

    /**
     * Stays null when the arguments have no array under EXTRA_PERMISSIONS; onActivityCreated then
     * asks for nothing.
     */
    private String[] requestedPermissions;
    // endregion

    // region Static Methods
    static void launch(final Context context, final String[] permissions)
    {
        Intent intent = new Intent(context, NorneRaActivity.class);

        // We need new task flag when calling from non-UI context like app context or service
        if (!(context instanceof Activity))
        {
            // startActivity from an application context or a service needs a new task to host the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        bundle.putStringArray(EXTRA_PERMISSIONS, permissions);
        intent.putExtras(bundle);

        // The builder receives the activity's bundle and sets it as the fragment arguments, which
        // is how the permissions reach onCreate.
        intent.putExtra("Y2Y500DEYHIFAYWWFDWC", new FragmentBuilder()
        {
            @Override
            public NorneRaFragment buildFragment(
                    final Activity activity,
                    final Bundle bundle)
            {
                PermissionsFragment permissionsFragment = new PermissionsFragment();
                permissionsFragment.setArguments(bundle);
                return permissionsFragment;
            }
        });

        context.startActivity(intent);
    }
    // endregion

    @Override
    public void onError(final String s, final Throwable throwable)
    {
        InLocoLogger.handleError(TAG, throwable, RuntimeSettings.DEFAULT, true);
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Null after onCreate found no arguments and already called finish(), so no prompt is
        // shown.
        if (requestedPermissions != null)
        {
            try
            {
                requestPermissions(requestedPermissions, REQUEST_CODE);
            }
            catch (Throwable t)
            {
               // Sends request failures through the same logging and finish path as a crash in the
               // result callback.
               uncaughtException(Thread.currentThread(), t);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null)
        {
            requestedPermissions = args.getStringArray(EXTRA_PERMISSIONS);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults)
    {
        try
        {
            if (requestCode == REQUEST_CODE)
            {

                // Both arrays are parallel to permissions by index, as PermissionsManager expects.
                boolean[] permissionsGranted = new boolean[permissions.length];
                boolean[] permissionsNeedsRationale = new boolean[permissions.length];
                PermissionsManager permissionsManager = PermissionsManager.getInstance();

                for (int i = 0; i < permissions.length; i++)
                {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        // Permission granted
                        permissionsGranted[i] = true;
                        // PermissionsManager reads the rationale flag only for denied entries, so
                        // this value does not change the saved state.
                        permissionsNeedsRationale[i] = true;
                    }
                    else if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        // Permission denied
                        permissionsGranted[i] = false;
                        // False after a denial means the system will not offer the rationale
                        // again; PermissionsManager then saves the permission as DENIED_FOREVER,
                        // while true saves DENIED.
                        permissionsNeedsRationale[i] = ActivityCompat
                                .shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                    }
                }

                // With an empty permissions array the loop does nothing and the manager still
                // finishes its current request.
                permissionsManager.onPermissionsResult(
                        permissions,
                        permissionsGranted,
                        permissionsNeedsRationale);

            }
            else
            {
                // Codes other than REQUEST_CODE go to the superclass, and the fragment still
                // finishes below.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            finish();
        }
        catch (Throwable t)
        {
            this.uncaughtException(Thread.currentThread(), t);
        }
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e)
    {
        InLocoLogger.handleException(TAG, e, RuntimeSettings.DEFAULT);
        finish(); // We have to finish here because if onRequestPermissionsResult throws by some
                  // reason, we cannot leave the fragment waiting.
    }
}
