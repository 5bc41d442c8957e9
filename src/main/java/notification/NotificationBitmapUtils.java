/*
 * Scales a bitmap to 80 pixels wide, keeps its aspect ratio, and centres it vertically on a
 * transparent 80 by 80 ARGB_8888 square for use as a notification large icon. It returns null for
 * a null or recycled input.
 */
package notification;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import cloud.zentetro.base.util.AppLogger;

/**
 * Util to scale bitmap to square 80px suitable for status bar notification.
 */
public class NotificationBitmapUtils {

    @Nullable
    public static Bitmap scaleToSquareIcon(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        Bitmap scaledNew = null;
        try {
            float dstSize = 80f;
            // Example: a 160 by 100 source gives scaleRate 0.5, newHeight 50 and heightStart 15,
            // so the image fills rows 15 to 65 with transparent bands above and below. A source
            // taller than it is wide gives a newHeight above 80 and a negative heightStart, so its
            // top and bottom are cut off.
            float scaleRate = dstSize / bitmap.getWidth();
            float newHeight = scaleRate * bitmap.getHeight();
            int heightStart = (int) ((dstSize - newHeight) / 2);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) dstSize, (int) newHeight, true);
            Bitmap newBitmap = Bitmap.createBitmap((int) dstSize, (int) dstSize, Bitmap.Config.ARGB_8888);
            newBitmap.eraseColor(Color.parseColor("#00000000"));
            scaledNew = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(scaledNew);
            Rect rec = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
            Rect re_dst = new Rect(0, heightStart, scaledBitmap.getWidth(), scaledBitmap.getHeight() + heightStart);
            canvas.drawBitmap(newBitmap, null, rec, null);
            canvas.drawBitmap(scaledBitmap, null, re_dst, null);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
        return scaledNew;
    }
}
