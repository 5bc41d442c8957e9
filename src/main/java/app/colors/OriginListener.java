package app.colors;

import com.facebook.infer.annotation.Nullsafe;

import imageinfo.ImageOriginListener;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class OriginListener implements ImageOriginListener {
  /**
   * Starts at 1 (gray) until the first onFinalImageSet call. Each later call overwrites the value,
   * so only the most recent origin is kept.
   */
  private int origin = 1;

  @Override
  public void onFinalImageSet(
          String id, int imageOrigin, boolean successful, @Nullable String ultimateProducerName) {
    origin = imageOrigin;
  }

  public int getOrigin() {
    return origin;
  }
}
