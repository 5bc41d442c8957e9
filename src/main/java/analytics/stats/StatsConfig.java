/*
 * Holds statistics settings that Gson fills from JSON keys given by the SerializedName
 * annotations. Any object-typed field stays null when its key is absent, so readers must check
 * before use.
 */
package analytics.stats;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class StatsConfig {
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("view_limit")
    @Nullable
    public ViewLimit viewLimit;

    @SerializedName("aggregation_time_windows")
    @Nullable
    public int[] aggregationTimeWindows;

    @SerializedName("aggregation_filters")
    @Nullable
    public String[] aggregationFilters;

    /**
     * Three integer caps, keyed wifi, mobile and device; a missing key leaves its cap at 0.
     */
    public static class ViewLimit {

        @SerializedName("wifi")
        public int wifiLimit;

        @SerializedName("mobile")
        public int mobileLimit;

        @SerializedName("device")
        public int deviceLimit;
    }
}
