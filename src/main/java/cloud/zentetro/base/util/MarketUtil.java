package cloud.zentetro.base.util;

import android.content.Context;

public class MarketUtil {
    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is there.
     */
    public static void openMarket(Context context, String packageName) {
        // openLink returns false only when no app takes the market: link, and that triggers the
        // web fallback.
        if (!LinkUtil.openLink(context, "market://details?id=" + packageName)) {
            LinkUtil.openLink(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
