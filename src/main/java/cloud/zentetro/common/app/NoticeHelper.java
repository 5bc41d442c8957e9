package cloud.zentetro.common.app;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.util.ConsentHelper;
import cloud.zentetro.common.widget.GdprDialog;

/**
 * The ad-privacy notice: asked where the consent rules say so.
 */
public class NoticeHelper {
    public static void show(AppCompatActivity activity) {
        // mustChoose is true, so the dialog closes only when a choice is made.
        ConsentHelper.requestConsent(activity, () -> new GdprDialog(activity, true).show());
    }
}
