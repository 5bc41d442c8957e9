/*
 * Adapts the app's drawer open and slide callbacks onto a standard DrawerLayout.DrawerListener.
 * Every event is reported for the one drawer view given at construction.
 */
package drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.callback.DrawerOpenCallback;
import app.callback.DrawerSlideCallback;

public class DrawerListenerAdapter implements DrawerOpenCallback, DrawerSlideCallback {
    private DrawerLayout.DrawerListener listener;
    private View drawerView;

    public DrawerListenerAdapter(DrawerLayout.DrawerListener drawerListener, View view) {
        this.listener = drawerListener;
        this.drawerView = view;
    }

    @Override
    public void onStateChanged(boolean isOpen) {
        if (isOpen) {
            this.listener.onDrawerOpened(this.drawerView);
        } else {
            this.listener.onDrawerClosed(this.drawerView);
        }
        // After an open or close is reported, the listener is also told that the drawer has come
        // to rest.
        this.listener.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
    }

    @Override
    public void onProgress(float slideOffset) {
        this.listener.onDrawerSlide(this.drawerView, slideOffset);
    }

    @Override
    public void onFinished() {
        this.listener.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
    }
}
