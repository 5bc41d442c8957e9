package cloud.zentetro.common.util;

import java.util.Locale;

public class DurationFormatter {
    /**
     * Milliseconds as "HH:MM:SS"; hours go past 99 as needed.
     */
    public static String format(long millis) {
        // Negative input shows as 00:00:00; 3725000 ms gives 01:02:05.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
