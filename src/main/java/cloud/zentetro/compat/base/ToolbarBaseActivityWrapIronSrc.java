/*
 * Adds IronSource pause and resume notifications to the toolbar base activity, each sent after the
 * superclass callback and only when AdSwitch reports ads as enabled at that moment.
 */
package cloud.zentetro.compat.base;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

import com.ironsource.mediationsdk.IronSource;

import provider.AdSwitch;

public class ToolbarBaseActivityWrapIronSrc extends ToolbarBaseActivity {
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
