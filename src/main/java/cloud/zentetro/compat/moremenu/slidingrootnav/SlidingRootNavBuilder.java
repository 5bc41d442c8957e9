/*
 * A fluent builder: the with* methods only record options, and inject does all the work. inject
 * takes the given content view, or else the first child of the activity's content frame, and lifts
 * it out of its parent. It wraps that view in a SlidingRootNavLayout above an inflated menu and
 * puts the layout back in the same slot with the same layout params. When a toolbar was given, it
 * also links a drawer toggle to it. Without a content view, inject needs setContentView to have
 * run first, and a menu layout must always be set.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import app.animation.CompositeViewTransform;
import app.animation.ElevationTransform;
import app.animation.ScaleTransform;
import app.animation.ViewTransform;
import cloud.zentetro.common.util.DensityUtil;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.slidingrootnav.util.ActionBarToggleAdapter;
import cloud.zentetro.compat.moremenu.slidingrootnav.util.HiddenMenuClickConsumer;

import java.util.Arrays;

/**
 * Puts a SlidingRootNavLayout in place of the content view, with the menu under it.
 */
public class SlidingRootNavBuilder {
    private final Activity activity;
    private Toolbar toolbar;
    private boolean menuOpened;
    private Bundle savedState;
    @LayoutRes
    private int menuLayoutRes;
    /**
     * Stored in dp and converted when inject runs: 180dp at density 2 gives a maximum drag of
     * 360px.
     */
    private int dragDistanceDp = 180;
    private float rootViewScale = 1f;
    private int rootViewElevationDp;
    /**
     * When this is null, inject falls back to the first child of android.R.id.content.
     */
    private View contentView;
    private SlideGravity gravity = SlideGravity.LEFT;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle state) {
        this.savedState = state;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(@LayoutRes int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder withDragDistance(int dp) {
        this.dragDistanceDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        this.rootViewScale = scale;
        return this;
    }

    public SlidingRootNavBuilder withRootViewElevation(int dp) {
        this.rootViewElevationDp = dp;
        return this;
    }

    public SlidingRootNavBuilder withContentView(View view) {
        this.contentView = view;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavLayout inject() {
        // With no content view set yet, getChildAt returns null and the getParent call below
        // throws.
        View root = contentView != null ? contentView
                : ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup parent = (ViewGroup) root.getParent();
        // The index and params are read before removal so the layout can take the root's exact
        // place in its parent.
        int index = parent.indexOfChild(root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The view must leave its old parent first; adding a view that still has a parent throws
        // IllegalStateException.
        parent.removeView(root);

        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity);
        layout.setId(R.id.srn_root_layout);
        layout.setGravity(gravity);
        // The drag distance becomes pixels here: the default 180dp is 540px at density 3.
        layout.setMaxDragDistance(DensityUtil.dpToPx(activity, dragDistanceDp));
        layout.setRootTransformation(new CompositeViewTransform(Arrays.<ViewTransform>asList(
                new ScaleTransform(rootViewScale),
                new ElevationTransform(DensityUtil.dpToPx(activity, rootViewElevationDp)))));

        // The consumer over the menu swallows touches while the menu is hidden behind the root.
        FrameLayout menuHolder = new FrameLayout(activity);
        // menuLayoutRes defaults to 0, which is not a layout, so withMenuLayout has to be called
        // before inject.
        LayoutInflater.from(activity).inflate(menuLayoutRes, menuHolder, true);
        HiddenMenuClickConsumer consumer = new HiddenMenuClickConsumer(activity);
        consumer.setMenuHost(layout);
        // The consumer is added after the menu, so it sits above the menu's views and gets touches
        // first.
        menuHolder.addView(consumer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The menu goes in before the root, so the root is drawn on top of it until it slides
        // away.
        layout.addView(menuHolder);
        layout.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setRootView tells the layout which of its two children it should move.
        layout.setRootView(root);
        parent.addView(layout, index, params);

        if (toolbar != null) {
            ActionBarToggleAdapter toggleAdapter = new ActionBarToggleAdapter(activity);
            toggleAdapter.setAdaptee(layout);
            // toggleAdapter is passed where ActionBarDrawerToggle expects a DrawerLayout, and it
            // is linked to the sliding layout through setAdaptee.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, toggleAdapter, toolbar,
                    R.string.srn_drawer_open, R.string.srn_drawer_close);
            // syncState sets the toolbar's navigation icon to match the current state of the menu.
            toggle.syncState();
        }

        // A saved state is restored by the layout itself.
        if (savedState == null && menuOpened) {
            layout.openMenu(false);
        }
        return layout;
    }
}
