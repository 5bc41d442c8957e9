package app.geometry;

import android.graphics.PointF;

public final class PointUtils {
    private PointUtils() {
    }

    /**
     * Computed as a double from float coordinates. Equal points give 0.
     */
    public static double distance(PointF p1, PointF p2) {
        double dx = p2.x - p1.x;
        double dy = p2.y - p1.y;
        return Math.sqrt(dx * dx + dy * dy);   // Pythagorean theorem
    }

    public static String toHex(int rgb) {
        // negative values format to eight digits, so only the last six are kept
        String string = String.format("%06X", rgb);
        // Keeps the low 24 bits, dropping alpha. For example, 0xFF112233 gives "#112233".
        String substring = string.substring(string.length() - 6);

        return String.format("#%s", substring);
    }
}
