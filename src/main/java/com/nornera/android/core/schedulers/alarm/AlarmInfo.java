/*
 * Holds the settings for one alarm: broadcast action, receiver class, description, initial delay
 * and repeat interval. Instances are made only through the nested builder and are then read by
 * AlarmScheduler. The scheduler uses the action and receiver to build the broadcast intent, and
 * uses the interval to choose between a one-shot and a repeating alarm. equals and hashCode cover
 * all five fields.
 */
package com.nornera.android.core.schedulers.alarm;

import android.content.BroadcastReceiver;

public class AlarmInfo
{

    private String action;
    private Class<? extends BroadcastReceiver> receiver;
    private String description;
    /**
     * Both stay zero when the builder leaves them unset. The scheduler adds latency to elapsed
     * realtime to get the first trigger, and uses interval as the repeat period.
     */
    private long latency, interval;

    /**
     * Only the two boxed builder fields can be null. A null keeps the zero default instead of
     * failing on unboxing. The other three fields are copied as they are, so unset ones stay null.
     */
    AlarmInfo( AlarmInfoBuilder alarmInfoBuilder )
    {
        this.latency = alarmInfoBuilder.latency != null ? alarmInfoBuilder.latency : this.latency;
        this.interval = alarmInfoBuilder.interval != null ? alarmInfoBuilder.interval : this.interval;
        this.action = alarmInfoBuilder.action;
        this.receiver = alarmInfoBuilder.receiver;
        this.description = alarmInfoBuilder.description;
    }

    /**
     * Any positive interval gives a repeating alarm. Zero or a negative value gives a one-shot
     * alarm.
     */
    boolean isRepeating()
    {
        return interval > 0;
    }

    public String getAction()
    {
        return action;
    }

    public String getDescription()
    {
        return description;
    }

    public long getInterval()
    {
        return interval;
    }

    public long getLatency()
    {
        return latency;
    }

    public Class<? extends BroadcastReceiver> getReceiver()
    {
        return receiver;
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
        AlarmInfo alarmInfo = (AlarmInfo) o;
        if ( latency != alarmInfo.latency )
        {
            return false;
        }
        if ( interval != alarmInfo.interval )
        {
            return false;
        }
        if ( action != null ? !action.equals( alarmInfo.action ) : alarmInfo.action != null )
        {
            return false;
        }
        if ( receiver != null ? !receiver.equals( alarmInfo.receiver ) : alarmInfo.receiver != null )
        {
            return false;
        }
        return description != null ? description.equals( alarmInfo.description ) : alarmInfo.description == null;
    }

    @Override
    public int hashCode()
    {
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + ( receiver != null ? receiver.hashCode() : 0 );
        result = 31 * result + ( description != null ? description.hashCode() : 0 );
        // Each long is folded into an int by XORing its high and low 32 bits before the usual
        // multiply-by-31 mixing.
        result = 31 * result + (int) ( latency ^ ( latency >>> 32 ) );
        result = 31 * result + (int) ( interval ^ ( interval >>> 32 ) );
        return result;
    }

    @Override
    public String toString()
    {
        return "AlarmInfo{" +
                "mAction='" + action + '\'' +
                ", mReceiver=" + receiver.getName() +
                ", mDescription='" + description + '\'' +
                ", mLatency=" + latency +
                ", mInterval=" + interval +
                '}';
    }

    /**
     * Each setter returns the same builder so calls can chain. build can be called more than once,
     * and each call makes a new AlarmInfo from the current values.
     */
    public static class AlarmInfoBuilder
    {

        public String action;
        public Class<? extends BroadcastReceiver> receiver;
        public String description;
        /**
         * Boxed so that "never set" (null) can be told apart from an explicit zero. The setters
         * take primitives, so once a value is set these can no longer be null.
         */
        public Long interval;
        Long latency;

        public AlarmInfo build() {
            return new AlarmInfo(this);
        }

        public AlarmInfoBuilder setAction( String action )
        {
            this.action = action;
            return this;
        }

        public AlarmInfoBuilder setDescription( String description )
        {
            this.description = description;
            return this;
        }

        public AlarmInfoBuilder setInterval( long interval )
        {
            this.interval = interval;
            return this;
        }

        public AlarmInfoBuilder setLatency( long latency )
        {
            this.latency = latency;
            return this;
        }

        public AlarmInfoBuilder setReceiver( Class<? extends BroadcastReceiver> receiver )
        {
            this.receiver = receiver;
            return this;
        }
    }
}
