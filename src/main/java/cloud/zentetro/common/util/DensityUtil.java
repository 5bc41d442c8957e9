/*
 * Converts dp to pixels and rounds: 10dp at density 2.75 gives 28px.
 */
package cloud.zentetro.common.util;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
