/*
 * Opens a page first through a deep link built from fbPageId in the app URI scheme, and falls back
 * to the web URL when that start fails. A null Activity, or an empty ID or URL, makes the call do
 * nothing.
 */
package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class FacebookNavigator
{
    public static void openFacebookPage(Activity activity, String fbPageId, String url)
    {
        if (activity == null || TextUtils.isEmpty(fbPageId) || TextUtils.isEmpty(url))
            return;
        
        Uri uri = Uri.parse("fb://page/" + fbPageId + "/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // A true result from tryStartActivity is taken as success and skips the web fallback.
        boolean ret = ActivityLauncher.tryStartActivity(activity, intent);
        
        if (ret)
            return;
        
        uri = Uri.parse(url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        ActivityLauncher.tryStartActivity(activity, intent);
    }
}
