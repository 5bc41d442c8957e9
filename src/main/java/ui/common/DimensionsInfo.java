/*
 * Immutable record of three width and height pairs, for the viewport, the encoded image and the
 * decoded image, plus a scale type name. The constructor sets all seven values once without
 * checks, so zeros or negatives pass through as given. Under strict Nullsafe mode, scaleType is
 * treated as non-null.
 */
package ui.common;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.STRICT)
public class DimensionsInfo
{

    /**
     * Set only in the constructor; each getter returns its value unchanged.
     */
    private final int viewportWidth;
    private final int viewportHeight;

    private final int encodedImageWidth;
    private final int encodedImageHeight;

    private final int decodedImageWidth;
    private final int decodedImageHeight;

    private final String scaleType;

    public DimensionsInfo(int viewportWidth,
                          int viewportHeight,
                          int encodedImageWidth,
                          int encodedImageHeight,
                          int decodedImageWidth,
                          int decodedImageHeight,
                          String scaleType)
    {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.encodedImageWidth = encodedImageWidth;
        this.encodedImageHeight = encodedImageHeight;
        this.decodedImageWidth = decodedImageWidth;
        this.decodedImageHeight = decodedImageHeight;
        this.scaleType = scaleType;
    }

    public int getDecodedImageHeight()
    {
        return decodedImageHeight;
    }

    public int getDecodedImageWidth()
    {
        return decodedImageWidth;
    }

    public int getEncodedImageHeight()
    {
        return encodedImageHeight;
    }

    public int getEncodedImageWidth()
    {
        return encodedImageWidth;
    }

    public String getScaleType()
    {
        return scaleType;
    }

    public int getViewportHeight()
    {
        return viewportHeight;
    }

    public int getViewportWidth()
    {
        return viewportWidth;
    }

    @Override
    public String toString()
    {
        // The log text uses m-prefixed labels that differ from the field names, and it wraps the
        // scale type in single quotes so that an empty string still shows.
        return "DimensionsInfo{"
                + "mViewportWidth=" + viewportWidth
                + ", mViewportHeight=" + viewportHeight
                + ", mEncodedImageWidth=" + encodedImageWidth
                + ", mEncodedImageHeight=" + encodedImageHeight
                + ", mDecodedImageWidth=" + decodedImageWidth
                + ", mDecodedImageHeight=" + decodedImageHeight
                + ", mScaleType='" + scaleType + '\''
                + '}';
    }
}
