/*
 * Lets code written for a DrawerLayout drive a SlidingRootNavLayout. Open, close, visibility and
 * lock-mode calls go to the adaptee, and the gravity arguments are ignored. setAdaptee must be
 * called before any overridden method, because each one uses the adaptee without a null check.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.util;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

public class ActionBarToggleAdapter extends DrawerLayout {
    private SlidingRootNavLayout adaptee;

    public ActionBarToggleAdapter(Context context) {
        super(context);
    }

    @Override
    public void closeDrawer(int gravity) {
        adaptee.closeMenu();
    }

    /**
     * Locked and hidden maps to LOCK_MODE_LOCKED_CLOSED, and locked and shown maps to
     * LOCK_MODE_LOCKED_OPEN. Any unlocked state reports LOCK_MODE_UNLOCKED, whether the menu is
     * hidden or shown.
     */
    @Override
    public int getDrawerLockMode(int edgeGravity) {
        if (adaptee.isMenuLocked() && adaptee.isMenuHidden()) {
            return LOCK_MODE_LOCKED_CLOSED;
        }
        if (adaptee.isMenuLocked() && !adaptee.isMenuHidden()) {
            return LOCK_MODE_LOCKED_OPEN;
        }
        return LOCK_MODE_UNLOCKED;
    }

    @Override
    public boolean isDrawerVisible(int gravity) {
        return !adaptee.isMenuHidden();
    }

    @Override
    public void openDrawer(int gravity) {
        adaptee.openMenu();
    }

    public void setAdaptee(SlidingRootNavLayout adaptee) {
        this.adaptee = adaptee;
    }
}
