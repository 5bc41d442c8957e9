/*
 * Runs persisted jobs on top of AlarmScheduler. Each job gets an alarm whose action is its tag.
 * When that intent reaches handleIntent, the job's conditions are checked and the static
 * onStartJob(Job) of its class is called by reflection. Job keys live in a preference string set,
 * so the singleton reloads every job and reschedules those due when it is first created. Delays
 * grow per try, linearly or exponentially, and are capped by the job's maximum delay. A repeating
 * recovery alarm at NONE + 1 is kept while any started job has status 2.
 */
package com.nornera.android.core.schedulers.job_scheduler;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nornera.android.core.CoreReceiver;
import com.nornera.android.core.data.local.PreferencesManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.schedulers.alarm.AlarmInfo;
import com.nornera.android.core.schedulers.alarm.AlarmScheduler;
import com.nornera.android.core.util.TimeUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import annotations.TestReplaceable;
import annotations.TestVisible;

public class JobSchedulerManager
{

    private static final String TAG = Logger.makeTag( JobSchedulerManager.class );

    @TestVisible
    static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis( 10 );
    private static JobSchedulerManager instance;
    private Context context;
    @TestReplaceable
    private Map<String, Job> jobs;
    @TestReplaceable
    private JobConditions conditions;

    @TestVisible
    protected JobSchedulerManager( Context context )
    {
        this.context = context.getApplicationContext();
        this.conditions = new JobConditions();
        // Jobs must be loaded before rescheduleAll iterates over them.
        this.loadJobs( loadKeys() );
        this.rescheduleAll();
    }

    @TestVisible
    public static void reset( Context context )
    {
        if ( instance != null )
        {
            // cancelAllJobs goes through getInstance, so it has to run while instance is still
            // set. Otherwise it would build a fresh manager.
            cancelAllJobs( context );
            instance.jobs = null;
        }
        AlarmScheduler.reset();
        instance = null;
    }

    private void cancelAll()
    {
        for ( String key : jobs.keySet() )
        {
            Job job = jobs.get( key );
            if ( job != null )
            {
                AlarmScheduler.cancel( context, job.getId() );
                job.clear( context );
            }
        }
        cancelRecoveryAlarm();
        jobs.clear();
        clearStorage();
    }

    /**
     * Reached only when onStartJob did not return true. A repeating job gets its tries reset and
     * status 1, and its repeating alarm keeps firing. A one-shot job is removed.
     */
    private void handleAlarm( int alarmId )
    {
        String identifier = Job.toTag( alarmId );
        if ( jobs.containsKey( identifier ) )
        {
            Job job = jobs.get( identifier );
            if ( job != null )
            {
                if ( job.isRepeating() )
                {
                    // Wake it again!
                    job.mNumTries = 0;
                    setStatus( job, 1 );
                }
                else
                {
                    removeJob( job.getId() );
                }
            }
        }

        // Check on running jobs
        if ( hasWaitingJobs() )
        {
            scheduleRecoveryAlarm();
        }
        else
        {
            cancelRecoveryAlarm();
        }
    }

    static void cancelAllJobs( Context context )
    {
        JobSchedulerManager.getInstance( context ).cancelAll();
    }

    private void setStatus( Job job, int status )
    {
        job.mStatus = status;
        job.save( context );
    }

    private void loadJobs( Set<String> keySet )
    {
        jobs = new ConcurrentHashMap<>();
        for ( String key : keySet )
        {
            Job job = new Job( context, Job.parseId( key ) );
            jobs.put( key, job );
        }
    }

    private boolean scheduleAlarm( Job job, long delay )
    {
        AlarmInfo.AlarmInfoBuilder builder = new AlarmInfo.AlarmInfoBuilder()
                .setAction( Job.toTag( job.getId() ) )
                .setDescription( job.getDescription() )
                .setReceiver( CoreReceiver.class )
                .setLatency( delay );

        if ( job.isRepeating() )
        {
            builder.setInterval( job.getInterval() );
        }

        return AlarmScheduler.schedule( context, job.getId(), builder.build() );
    }

    /**
     * The method must be a static onStartJob(Job) declared on the class itself, since invoke gets
     * a null receiver. Any failure counts as false, including a null class, a missing method or an
     * exception thrown inside it.
     */
    private boolean invokeStartJob( Class<?> jobClass, Job job )
    {
        try
        {
            Method onStartJob = jobClass.getDeclaredMethod( "onStartJob", Job.class );
            onStartJob.setAccessible( true );
            return (Boolean)onStartJob.invoke( null, job );
        }
        catch ( Throwable e )
        {
            // Fail
        }
        return false;
    }

    private static PreferencesManager.PreferenceEditor getStorage( Context context )
    {
        return PreferencesManager.getInstance( context ).getPreferences( "com.nornera.android.core.schedulers.job_scheduler.JobScheduler" );
    }

    private void cancelRecoveryAlarm()
    {
        // The recovery alarm always uses id 1.
        AlarmScheduler.cancel( context, AlarmScheduler.NONE + 1 );
    }

    private void removeJob( int id )
    {
        String identifier = Job.toTag( id );
        if ( jobs.containsKey( identifier ) )
        {
            Job job = jobs.get( identifier );
            if ( job != null )
            {
                AlarmScheduler.cancel( context, id );
                job.clear( context );

                jobs.remove( identifier );

                saveKeys();
            }
        }
    }

    private void retryOrRemove( Job job )
    {
        if ( !scheduleJob( job ) )
        {
            removeJob( job.getId() );
        }
    }

    /**
     * Example with a minimum latency of 1000 ms: try 1 gives 1000, try 2 gives 2000, and try 3
     * gives 4000.
     */
    private long computeBackoffDelay( Job job )
    {
        // Exponential backoff `latency` * 2 ^ (tries-1)
        return ( job.mNumTries >= 1 ) ? (long)( job.getMinLatency() * Math.pow( 2.0, (double)( job.mNumTries - 1 ) ) ) : 0;
    }

    private void scheduleRecoveryAlarm()
    {
        // Recover in 10 minutes
        AlarmInfo.AlarmInfoBuilder builder = new AlarmInfo.AlarmInfoBuilder()
                .setAction( "com.nornera.android.O4B3O4NJHA6745W3VSFO" )
                .setReceiver( CoreReceiver.class )
                .setDescription( "Recovery Alarm" )
                .setLatency( TIMEOUT_MILLIS )
                .setInterval( TIMEOUT_MILLIS );
        AlarmScheduler.schedule( context, AlarmScheduler.NONE + 1, builder.build() );
    }

    /**
     * Adds the job, replacing one with the same id, keeps its key and schedules its first alarm.
     */
    public static void schedule( Context context, Job job )
    {
        JobSchedulerManager manager = getInstance( context );
        manager.jobs.put( Job.toTag( job.getId() ), job );
        // Keys are saved before the first alarm is set. If scheduling fails, retryOrRemove removes
        // the job and saves the keys again.
        manager.saveKeys();
        manager.retryOrRemove( job );
    }

    public static void cancelJob( Context context, int id )
    {
        JobSchedulerManager.getInstance( context ).removeJob( id );
    }

    private long computeLinearDelay( Job job )
    {
        // Example with a minimum latency of 1000 ms: tries 1 to 3 give 1000, 2000 and 3000.
        return ( job.mNumTries >= 1 ) ? ( job.getMinLatency() * job.mNumTries ) : 0;
    }

    private void saveKeys()
    {
        // Persists the current key set so loadJobs can rebuild the map on the next start.
        getStorage( context ).putStringSet( "key_set", jobs.keySet() ).commit();
    }

    private Set<String> loadKeys()
    {
        return getStorage( context ).getStringSetOrDefault( "key_set", new HashSet<>() );
    }

    private void clearStorage()
    {
        getStorage( context ).clear();
    }

    private void rescheduleAll()
    {
        for ( String key : jobs.keySet() )
        {
            Job job = jobs.get( key );
            if ( job != null )
            {
                // A never-scheduled job is always scheduled. Any other job is rescheduled only
                // when its expected run time has already passed, such as when its alarm was lost.
                if ( job.mStatus == 0 )
                {
                    retryOrRemove( job );
                }
                else
                {
                    // Attempt to reschedule the jobs
                    if ( job.mNextAlarm < System.currentTimeMillis() )
                    {
                        // Reschedule or Remove alarm
                        retryOrRemove( job );
                    }
                }
            }
        }
    }

    public synchronized static JobSchedulerManager getInstance( Context context )
    {
        if ( instance == null )
        {
            instance = new JobSchedulerManager( context );
        }

        return instance;
    }

    private boolean hasWaitingJobs()
    {
        for ( String key : jobs.keySet() )
        {
            Job job = jobs.get( key );
            // Status 2 is set only after onStartJob returned true.
            if ( job != null && job.mStatus == 2 )
            {
                return true;
            }
        }

        return false;
    }

    public static void dispatchIntent( Context context, Intent intent )
    {
        getInstance( context ).handleIntent( intent );
    }

    public static void refreshAll( Context context )
    {
        getInstance( context ).refresh();
    }

    @TestVisible
    boolean scheduleJob( Job job )
    {
        // Incremented before the delay is computed, so the first scheduling uses one try. For both
        // policies that makes the first delay the minimum latency.
        job.mNumTries++;

        long delay;
        if ( job.getBackoffPolicy() == 0 )
        {
            delay = computeLinearDelay( job );
        }
        else
        {
            delay = computeBackoffDelay( job );
        }

        // Ensure we don't overshoot
        if ( job.getMaxExecutionDelay() > 0 && delay > job.getMaxExecutionDelay() )
        {
            delay = job.getMaxExecutionDelay();
        }

        // Schedule next alarm
        if ( scheduleAlarm( job, delay ) )
        {
            // Stored through TimeUtils.toCurrentTimeMillis so that rescheduleAll can compare it
            // with System.currentTimeMillis after a restart.
            job.mNextAlarm = TimeUtils.toCurrentTimeMillis( SystemClock.elapsedRealtime() + delay );
            setStatus( job, 1 );
            return true;
        }


        return false;
    }

    @TestVisible
    public void handleIntent( Intent intent )
    {
        if ( intent != null )
        {
            String intentId = intent.getAction();
            // The action is the job tag set in scheduleAlarm. Actions that are not a loaded job's
            // tag, such as the recovery alarm's, are ignored.
            if ( jobs.containsKey( intentId ) )
            {
                Job job = jobs.get( intentId );
                if ( job != null )
                {
                    // Check the conditions before invoking job
                    if ( conditions.checkConditions( context, job ) )
                    {
                        // Schedule it again in 10 min
                        scheduleRecoveryAlarm();

                        // Actually invoke the dispatch
                        if ( invokeStartJob( job.getJobClass(), job ) )
                        {
                            // Update Job status
                            if ( job.isRepeating() )
                            {
                                // For a repeating job the next expected run is one interval from
                                // now.
                                job.mNextAlarm = TimeUtils.toCurrentTimeMillis( SystemClock.elapsedRealtime() + job.getInterval() );
                            }
                            setStatus( job, 2 );
                        }
                        else
                        {
                            handleAlarm( job.getId() );
                        }
                    }
                    else
                    {
                        // Unmet conditions count as a try: scheduleJob increments the count and
                        // sets a later alarm. The job is removed only if that alarm cannot be set.
                        retryOrRemove( job );
                    }
                }
            }
        }
    }

    @TestVisible
    public void refresh()
    {
        rescheduleAll();
    }

}
