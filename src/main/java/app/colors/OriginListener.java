package app.colors;

import com.facebook.infer.annotation.Nullsafe;

import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class OriginListener implements ImageOriginListener {
  /**
   * Starts at 1 (gray) until the first onImageLoaded call. Each later call overwrites the value,
   * so only the most recent origin is kept.
   */
  private int origin = 1;

  @Override
  public void onImageLoaded(
          String id, int imageOrigin, boolean successful, @Nullable String ultimateProducerName) {
    origin = imageOrigin;
  }

  public int getOrigin() {
    return origin;
  }
}
