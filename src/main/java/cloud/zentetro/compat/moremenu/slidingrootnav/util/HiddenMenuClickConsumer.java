/*
 * A bare View whose touch handling depends on a SlidingRootNavLayout: it claims touches while that
 * menu is hidden and lets them pass while the menu is shown. setMenuHost must run before the first
 * touch reaches it.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

public class HiddenMenuClickConsumer extends View {
    private SlidingRootNavLayout menuHost;

    public HiddenMenuClickConsumer(Context context) {
        super(context);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // consumes touches while the menu is hidden
        return menuHost.isMenuHidden();
    }

    public void setMenuHost(SlidingRootNavLayout menuHost) {
        this.menuHost = menuHost;
    }
}
