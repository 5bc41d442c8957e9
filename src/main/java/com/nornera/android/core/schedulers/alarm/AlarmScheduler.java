/*
 * Keeps a registry of alarm settings by integer id and turns each entry into an AlarmManager alarm
 * on the elapsed-realtime wakeup clock. Each alarm broadcasts an explicit intent to the entry's
 * receiver class. The static schedule and cancel go through the lazily created singleton. setAlarm
 * must record the AlarmInfo before building the PendingIntent, because buildPendingIntent looks
 * the id up in the map. The id is also the PendingIntent request code.
 */
package com.nornera.android.core.schedulers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.nornera.android.core.AppContexts;
import com.nornera.android.core.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import annotations.TestVisible;

public class AlarmScheduler
{
    /**
     * JobSchedulerManager places its recovery alarm at NONE + 1.
     */
    public static final int NONE = 0;
    private final static String TAG = Logger.makeTag( AlarmScheduler.class );
    private static AlarmScheduler instance = null;
    /**
     * An entry exists from setAlarm until cancelAlarm removes it.
     */
    private Map<Integer, AlarmInfo> alarms;

    private AlarmScheduler( Context context )
    {
        AppContexts.init( context );
        alarms = new ConcurrentHashMap<>();
    }

    private PendingIntent buildUpdatePendingIntent( int id )
    {
        return buildPendingIntent( id, PendingIntent.FLAG_UPDATE_CURRENT );
    }

    /**
     * Returns null for an id with no recorded settings, without asking the system. The intent
     * names the receiver class and this app's package, and FLAG_IMMUTABLE is added to whatever
     * flags the caller passes.
     */
    private PendingIntent buildPendingIntent( int id, int flags )
    {
        // Retrieve the Alarm
        AlarmInfo alarmInfo = alarms.get( id );
        if ( alarmInfo != null )
        {
            Intent intent = new Intent( AppContexts.get(), alarmInfo.getReceiver() );
            intent.setAction( alarmInfo.getAction() );
            intent.setPackage( AppContexts.get().getPackageName() );
            return PendingIntent.getBroadcast( AppContexts.get(), id, intent, flags | PendingIntent.FLAG_IMMUTABLE );
        }

        return null;
    }

    private static PendingIntent getPendingIntent( Context context, int alarmId )
    {
        return getInstance( context ).buildUpdatePendingIntent( alarmId );
    }

    /**
     * With FLAG_NO_CREATE the system returns null unless a matching PendingIntent is already
     * registered. So this is true only when the id is in the map and a live PendingIntent exists.
     */
    private boolean hasAlarm( int id )
    {
        return buildPendingIntent( id, PendingIntent.FLAG_NO_CREATE ) != null;
    }

    public static void cancel( Context context, int id )
    {
        AlarmScheduler.getInstance( context ).cancelAlarm( id );
    }

    public static boolean schedule( Context context, int id, @NonNull AlarmInfo alarmInfo )
    {
        return AlarmScheduler.getInstance( context ).setAlarm( id, alarmInfo );
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context passed on
     * later calls is ignored.
     */
    public synchronized static AlarmScheduler getInstance( Context context )
    {
        if ( instance == null )
        {
            instance = new AlarmScheduler( context );
        }
        return instance;
    }

    @TestVisible
    public static void reset()
    {
        instance = null;
    }

    @TestVisible
    public void cancelAlarm( int id )
    {
        // For an unknown or already cancelled id this does nothing, and any map entry for that id
        // stays.
        if ( hasAlarm( id ) )
        {
            PendingIntent pendingIntent = getPendingIntent( AppContexts.get(), id );

            // Cancel the alarm
            ( (AlarmManager)AppContexts.get().getSystemService( Context.ALARM_SERVICE ) ).cancel( pendingIntent );
            // Cancelling the PendingIntent as well makes later FLAG_NO_CREATE lookups return null,
            // so hasAlarm then reports false.
            pendingIntent.cancel();

            alarms.remove( id );
        }
    }

    @TestVisible
    public boolean setAlarm( int id, @NonNull AlarmInfo alarmInfo )
    {
        // Recorded first because buildUpdatePendingIntent reads the settings from this map.
        // FLAG_UPDATE_CURRENT makes a later call with the same id replace the earlier alarm.
        alarms.put( id, alarmInfo );

        // Schedule the service according to the AlarmInfo
        long now = SystemClock.elapsedRealtime();
        long latency = alarmInfo.getLatency() + now;

        // Check if the time is valid (according to the SystemClock)
        if ( latency >= now )
        {
            AlarmManager alarmManager = (AlarmManager)AppContexts.get().getSystemService( Context.ALARM_SERVICE );

            if ( alarmInfo.isRepeating() )
            {
                alarmManager.setRepeating( AlarmManager.ELAPSED_REALTIME_WAKEUP, latency, alarmInfo.getInterval(), buildUpdatePendingIntent( id ) );
            }
            else
            {
                alarmManager.set( AlarmManager.ELAPSED_REALTIME_WAKEUP, latency, buildUpdatePendingIntent( id ) );
            }
            onAlarmSet( latency, alarmInfo );
            return true;
        }
        else
        {
            cancelAlarm( id );
            return false;
        }
    }

    private void onAlarmSet( long latency, AlarmInfo alarmInfo )
    {
    }
}
