/*
 * Describes one schedulable job: the target class name, delays, interval, device requirements, and
 * the counters the manager updates. Its annotated fields are saved and restored through the
 * inherited model under the tag built from the id. The constructor restores any saved values for
 * that id at once, so the setters then define or override values and save writes them back.
 * getUniqueName is the same for every job, so the id-based tag is what keeps jobs apart in the
 * shared store.
 */
package com.nornera.android.core.schedulers.job_scheduler;

import android.content.Context;

import com.nornera.android.core.serialization.json.JsonableModel;
import com.nornera.android.core.serialization.json.PersistentJsonableModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Job extends PersistentJsonableModel
{

    /**
     * The manager treats backoff policy 0 as linear and any other value as exponential. For
     * network type, 0 means no requirement; JobConditions checks 1 for any connection and 2 for
     * Wi-Fi.
     */
    public static final int RETRY_POLICY_EXPONENTIAL = 1, NETWORK_TYPE_NONE = 0;

    /**
     * Each annotated field is stored under the key given here. Only id, job class and minimum
     * latency are marked required.
     */
    @JsonableModel.JsonField( key = "id", required = true )
    private int jobId;

    @JsonableModel.JsonField( key = "desc" )
    private String description;

    @JsonableModel.JsonField( key = "job_class", required = true )
    private String jobClass;

    @JsonableModel.JsonField( key = "interval" )
    private long interval;

    @JsonableModel.JsonField( key = "min_latency", required = true )
    private long minLatency;

    @JsonableModel.JsonField( key = "max_delay" )
    private long maxExecutionDelay;

    @JsonableModel.JsonField( key = "network" )
    private int networkType = NETWORK_TYPE_NONE;

    @JsonableModel.JsonField( key = "backoff" )
    private int backoffPolicy;

    @JsonableModel.JsonField( key = "charging" )
    private boolean charging = false;

    @JsonableModel.JsonField( key = "location" )
    private boolean location = false;

    /**
     * Wall-clock milliseconds of the next expected run, set by the manager and 0 until then.
     * rescheduleAll compares it with System.currentTimeMillis.
     */
    @JsonableModel.JsonField( key = "next_alarm" )
    protected long mNextAlarm = 0;

    /**
     * The manager increments this before computing each delay. It resets it to 0 when a repeating
     * job's start call fails.
     */
    @JsonableModel.JsonField( key = "num_tries" )
    protected int mNumTries = 0;

    /**
     * Status values used by the manager: 0 means never scheduled, 1 means an alarm is set, and 2
     * means onStartJob returned true. hasWaitingJobs looks for 2.
     */
    @JsonableModel.JsonField( key = "status" )
    protected int mStatus;

    /**
     * Loads whatever was saved under toTag(jobId).
     */
    public Job(Context context, int jobId)
    {
        super(0);
        this.jobId = jobId;
        // Runs after jobId is assigned because the storage tag is derived from it. Field
        // initializers such as networkType have already run by then, so restored values override
        // them.
        restore( context );
    }

    /**
     * One string serves as the storage tag, the manager's map key and the alarm action; for
     * example, id 7 gives "Job7". parseId reverses it.
     */
    static String toTag( int id )
    {
        return "Job" + id;
    }

    long getMaxExecutionDelay()
    {
        return maxExecutionDelay;
    }

    long getMinLatency()
    {
        return minLatency;
    }

    /**
     * All jobs share one store, so only this job's entry is removed.
     */
    @Override
    protected synchronized boolean clear( Context context )
    {
        // Removing only this job's tag leaves other jobs in the same store intact. The commit
        // result is returned.
        return getStore( context ).remove( toTag( jobId ) ).commit();
    }

    int getNetworkType()
    {
        return networkType;
    }

    boolean isCharging()
    {
        return charging;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        Job job = (Job) o;
        if ( jobId != job.jobId )
        {
            return false;
        }
        if ( backoffPolicy != job.backoffPolicy )
        {
            return false;
        }
        if ( interval != job.interval )
        {
            return false;
        }
        if ( maxExecutionDelay != job.maxExecutionDelay )
        {
            return false;
        }
        if ( minLatency != job.minLatency )
        {
            return false;
        }
        if ( networkType != job.networkType )
        {
            return false;
        }
        if ( charging != job.charging )
        {
            return false;
        }
        if ( location != job.location )
        {
            return false;
        }
        if ( mNextAlarm != job.mNextAlarm )
        {
            return false;
        }
        if ( mNumTries != job.mNumTries )
        {
            return false;
        }
        if ( mStatus != job.mStatus )
        {
            return false;
        }
        if ( jobClass != null ? !jobClass.equals( job.jobClass ) : job.jobClass != null )
        {
            return false;
        }
        return description != null ? description.equals( job.description ) : job.description == null;
    }

    boolean isLocation()
    {
        return location;
    }

    /**
     * Returns null instead of throwing when the stored name no longer resolves. The manager's
     * reflective call then fails and counts as an unsuccessful start.
     */
    Class<?> getJobClass()
    {
        try
        {
            return Class.forName( jobClass );
        }
        catch ( ClassNotFoundException e )
        {
            // Ignore
        }

        return null;
    }

    @Override
    public String getUniqueName()
    {
        // Every job returns the same name. Separation between jobs comes only from the tag passed
        // to save and restore.
        return "Job";
    }

    @Override
    protected void onDowngrade( int i, String s )
    {

    }

    @Override
    protected void onUpgrade( int i, String s )
    {

    }

    public String getDescription()
    {
        return description;
    }

    public int getId()
    {
        return jobId;
    }

    public long getInterval()
    {
        return interval;
    }

    boolean isRepeating()
    {
        return interval > 0;
    }

    @Override
    public int hashCode()
    {
        int result = jobId;
        result = 31 * result + backoffPolicy;
        result = 31 * result + (int) ( interval ^ ( interval >>> 32 ) );
        result = 31 * result + (int) ( maxExecutionDelay ^ ( maxExecutionDelay >>> 32 ) );
        result = 31 * result + (int) ( minLatency ^ ( minLatency >>> 32 ) );
        result = 31 * result + networkType;
        result = 31 * result + ( charging ? 1 : 0 );
        result = 31 * result + ( location ? 1 : 0 );
        result = 31 * result + ( jobClass != null ? jobClass.hashCode() : 0 );
        result = 31 * result + ( description != null ? description.hashCode() : 0 );
        result = 31 * result + (int) ( mNextAlarm ^ ( mNextAlarm >>> 32 ) );
        result = 31 * result + mNumTries;
        result = 31 * result + mStatus;
        return result;
    }

    @Override
    protected synchronized boolean restore( Context context )
    {
        return super.restore( context, toTag( jobId ) );
    }

    @Override
    protected synchronized boolean save( Context context )
    {
        return super.save( context, toTag( jobId ) );
    }

    public Job setBackoffPolicy( int backoffPolicy )
    {
        this.backoffPolicy = backoffPolicy;
        return this;
    }

    public Job setCharging( boolean charging )
    {
        this.charging = charging;
        return this;
    }

    public Job setDescription( String description )
    {
        this.description = description;
        return this;
    }

    public Job setId( int id )
    {
        this.jobId = id;
        return this;
    }

    public Job setInterval( long interval )
    {
        this.interval = interval;
        return this;
    }

    /**
     * Only the fully qualified name is kept, so that it can be stored. getJobClass loads the class
     * again with Class.forName.
     */
    public Job setJobClass( Class<?> jobClass )
    {
        this.jobClass = jobClass.getName();
        return this;
    }

    public Job setLocation( boolean location )
    {
        this.location = location;
        return this;
    }

    public Job setMaxExecutionDelay( long maxExecutionDelay )
    {
        this.maxExecutionDelay = maxExecutionDelay;
        return this;
    }

    public Job setMinLatency( long minLatency )
    {
        this.minLatency = minLatency;
        return this;
    }

    public Job setNetworkType( int networkType )
    {
        this.networkType = networkType;
        return this;
    }

    @Retention( RetentionPolicy.SOURCE )
    public @interface JobField {}

    @Retention( RetentionPolicy.SOURCE )
    public @interface SourceOnly {}

    static int parseId( String value )
    {
        // Strips every "Job" then parses the rest, so "Job12" gives 12. A key whose remainder is
        // not an integer throws NumberFormatException.
        return Integer.parseInt( value.replace( "Job", "" ) );
    }

    int getBackoffPolicy()
    {
        return backoffPolicy;
    }

}
