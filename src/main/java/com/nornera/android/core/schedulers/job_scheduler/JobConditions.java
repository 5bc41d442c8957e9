/*
 * Decides whether a job's device requirements hold right now: charging, an enabled GPS or network
 * location provider, and a connection of the required type. checkConditions returns true only when
 * every requirement the job sets is met. A requirement the job leaves unset always counts as met.
 */
package com.nornera.android.core.schedulers.job_scheduler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;

import com.nornera.android.core.communication.util.NetworkUtil;

class JobConditions
{

    private boolean isLocationEnabled( Context context )
    {
        LocationManager locationManager = (LocationManager)context.getSystemService( Context.LOCATION_SERVICE );
        return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )
                || locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
    }

    private boolean isBatteryCharging( Context context )
    {
        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing. A full battery counts as charging.
        Intent intent = context.registerReceiver( null, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
        boolean charging = false;
        if ( intent != null )
        {
            int status = intent.getIntExtra( BatteryManager.EXTRA_STATUS, -1 );
            charging = ( status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL );
        }
        return charging;
    }

    private boolean isNetworkConditionMet( Context context, Job job )
    {
        // Type 2 needs Wi-Fi and type 1 needs any connection. Zero or any other value imposes
        // nothing.
        if ( job.getNetworkType() == 2 )
        {
            return NetworkUtil.isWifiConnected( context );
        }
        else if ( job.getNetworkType() == 1 )
        {
            return NetworkUtil.isConnected( context );
        }

        return true;
    }

    public boolean checkConditions( Context context, Job job )
    {

        boolean metchedCharging = true;

        if ( job.isCharging() )
        {
            metchedCharging = isBatteryCharging( context );
        }

        // The non-short-circuit & runs the location check even when charging already failed.
        // Inside the check, || skips the provider query when the job does not ask for location.
        boolean metchedLocation = metchedCharging & ( !job.isLocation() || isLocationEnabled( context ) );

        return metchedLocation &
                isNetworkConditionMet( context, job );
    }

}
