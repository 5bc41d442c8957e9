package ui.common;

import android.net.Uri;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.infer.annotation.PropagatesNullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

/**
 * A listener interface notified with generic image information.
 */
@Nullsafe(Nullsafe.Mode.STRICT)
public interface ImageListener<INFO>
{

    /**
     * Called when an intermediate image has been set.
     *
     * @param id        unique id for this request
     * @param imageInfo image info object
     */
    void onIntermediateImageSet(
            String id,
            @Nullable INFO imageInfo);

    /**
     * Called when a request is submitted.
     *
     * @param id unique id for this request
     */
    void onSubmit(
            String id,
            @Nullable Object callerContext,
            @Nullable ImageListener.Extras extras);

    /**
     * Called when loading an intermediate image fails.
     *
     * @param id unique id for this request
     */
    void onIntermediateFailure(String id, @Nullable ImageListener.Extras extras);

    /**
     * Called when an image request fails.
     *
     * @param id unique id for this request
     */
    void onFailure(
            String id,
            @Nullable Throwable throwable,
            @Nullable ImageListener.Extras extras);

    /**
     * Called when a request is released.
     *
     * @param id unique id for this request
     */
    void onRelease(String id);

    /**
     * Called when the final image has been set.
     *
     * @param id unique id for this request
     */
    void onFinalImageSet(
            String id,
            @Nullable INFO imageInfo,
            @Nullable ImageListener.Extras extras);

    /**
     * Mutable bag of per-request data. The sizes and focus fields start at -1 until a caller sets
     * them.
     */
    class Extras
    {
        public int requestedWidth = -1;
        public int requestedHeight = -1;

        @Nullable
        public Uri uri;

        @Nullable
        public Object callerContext;

        @Nullable
        public Object imageRequest;

        public float focusX = -1.0f;
        public float focusY = -1.0f;

        @Nullable
        public Map<String, Object> componentExtras;

        /**
         * Only componentExtras is set, and the given map is kept by reference, not copied.
         */
        public static Extras of(@Nullable Map<String, Object> componentExtras)
        {
            Extras extras = new ImageListener.Extras();
            extras.componentExtras = componentExtras;
            return extras;
        }

        /**
         * Makes a copy of this object; maps are copied into new ConcurrentHashMaps.
         */
        public Extras copy()
        {
            // The maps get new containers, so later puts on either side stay separate. Their
            // values, the uri, the callerContext and the imageRequest are shared by reference.
            Extras result = new Extras();
            result.componentExtras = copyMap(componentExtras);
            result.imageExtras = copyMap(imageExtras);
            result.originExtras = copyMap(originExtras);
            result.extraHeaders = copyMap(extraHeaders);
            result.callerContext = callerContext;
            result.uri = uri;
            result.requestedWidth = requestedWidth;
            result.requestedHeight = requestedHeight;

            result.imageRequest = imageRequest;
            result.focusX = focusX;
            result.focusY = focusY;

            return result;
        }

        @Nullable
        public Map<String, Object> imageExtras;

        @Nullable
        public Map<String, Object> originExtras;

        @Nullable
        public Map<String, Object> extraHeaders;

        /**
         * ConcurrentHashMap rejects null keys and values, so copying a map that holds a null
         * throws NullPointerException. A null map stays null.
         */
        private static Map<String, Object> copyMap(@PropagatesNullable Map<String, Object> original)
        {
            return original == null ? null : new ConcurrentHashMap<>(original);
        }
    }
}
