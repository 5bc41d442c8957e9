package startup;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.vad.AdManager;

/**
 * What the home screen sets up once it exists: the ad slots, which need an activity.
 */
public class InitHelper {
    public static void init(AppCompatActivity activity) {
        AdManager.getInstance().initialize(activity);
    }
}
