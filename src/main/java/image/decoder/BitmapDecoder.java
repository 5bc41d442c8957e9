/*
 * Declares a replaceable set of bitmap decoding entry points that take the same inputs as
 * BitmapFactory's static decoders, for byte arrays, streams, file descriptors and file paths.
 * Every decode may return null, and the Infer Nullsafe STRICT annotation makes null checks on
 * those results required.
 */
package image.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.facebook.infer.annotation.Nullsafe;

import java.io.FileDescriptor;
import java.io.InputStream;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.STRICT)
public interface BitmapDecoder {
    @Nullable
    Bitmap decodeByteArray(byte[] data, int offset,
                           int length, @Nullable BitmapFactory.Options options);

    @Nullable
    Bitmap decodeStream(InputStream is, @Nullable Rect outPadding,
                        @Nullable BitmapFactory.Options opts);

    @Nullable
    Bitmap decodeFileDescriptor(
            FileDescriptor fd, @Nullable Rect outPadding,
            @Nullable BitmapFactory.Options opts);

    @Nullable
    Bitmap decodeFile(String pathName, @Nullable BitmapFactory.Options opts);

    /**
     * Takes the same Listener type as setListener.
     */
    void setFailureListener(final Listener listener);

    void setListener(Listener listener);

    /**
     * Callback that gets an event string and an error message, which may be null.
     */
    interface Listener {
        public void onEvent(String event, @Nullable String errorMsg);
    }
}
