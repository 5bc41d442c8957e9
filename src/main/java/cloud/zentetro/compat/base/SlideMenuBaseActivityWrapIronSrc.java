/*
 * Forwards the activity's pause and resume to the IronSource SDK after the base class's own
 * handling, and only while AdSwitch reports ads as enabled on that call.
 */
package cloud.zentetro.compat.base;

import cloud.zentetro.compat.moremenu.SlideMenuBaseActivity;

import com.ironsource.mediationsdk.IronSource;

import provider.AdSwitch;

public class SlideMenuBaseActivityWrapIronSrc extends SlideMenuBaseActivity {
    @Override
    protected void onPause() {
        super.onPause();
        if (AdSwitch.getInstance().isEnabled()) {
            IronSource.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AdSwitch.getInstance().isEnabled()) {
            IronSource.onResume(this);
        }
    }
}
