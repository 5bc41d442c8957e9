/*
 * Static lookup from origin codes 1 through 7 to colors, filled once when the class loads.
 */
package app.colors;

import android.graphics.Color;
import android.util.SparseIntArray;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.STRICT)
public class ImageOriginColors {
  private static final SparseIntArray colors = new SparseIntArray(7);

  static {
    colors.append(1, Color.GRAY);
    colors.append(2, Color.RED);
    colors.append(3, Color.YELLOW);
    colors.append(4, Color.YELLOW);
    colors.append(5, Color.GREEN);
    colors.append(6, Color.GREEN);
    colors.append(7, Color.GREEN);
  }

  public static int getColorForOrigin(int origin) {
    // Codes outside 1 to 7 return -1, which as an ARGB int is opaque white.
    return colors.get(origin, -1);
  }
}
