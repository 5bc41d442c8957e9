/*
 * Converts bitmaps to PNG bytes or drawables and decodes app resources at reduced size.
 * decodeSampledResource reads only the image bounds first, then calculateSampleSize picks a
 * power-of-two step, then it decodes at that step. decodeResource instead takes a caller-given
 * step and retries with larger steps when memory runs out.
 */
package cloud.zentetro.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 图片相关方法
 */
public class BitmapUtils {

    // Bitmap转png字节数组
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // This constructor takes no Resources, so the drawable gets no display density from them.
        return new BitmapDrawable(bitmap);
    }

    // 按比例计算缩放值
    private static int calculateSampleSize(BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) > reqHeight && (halfWidth / sampleSize) > reqWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    // 按缩放值加载res里的图片
    public static Bitmap decodeResource(Resources res, int resId, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            // A value of 1 or less leaves the decoder default of full size.
            if (inSampleSize > 1) {
                options.inSampleSize = inSampleSize;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            // Retries with a step one larger each time; starting from 1 it tries 2, 3, 4 and 5,
            // and if 5 still runs out of memory, null is returned.
            if (inSampleSize < 5) bitmap = decodeResource(res, resId, inSampleSize + 1);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    // 按比例缩放加载res里的图片
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // 第一次decode，只读取图片大小
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call fills outWidth and outHeight without
            // allocating pixels.
            BitmapFactory.decodeResource(res, resId, options);

            // 计算缩放值
            options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

            // 真实加载图片
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
