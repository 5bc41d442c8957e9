/*
 * Callback given a request id, its info object and a DimensionsInfo.
 */
package ui.common;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.STRICT)
public interface ImageDimensionsListener<INFO>
{

    void onDimensionsSet(String id, INFO info, DimensionsInfo dimensionsInfo);
}
