/*
 * Base activity that wraps each subclass screen in a slide-out menu. onCreate installs a shell
 * layout, binds the content wrapper and a front overlay, then builds the menu through
 * SlideMenuController. Layouts that subclasses pass to setContentView are inflated into the
 * wrapper rather than replacing the shell. The overlay fades in as the menu is dragged open,
 * closes the menu when tapped, and is hidden once the controller reports the menu hidden.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.compat.R;

import uiconfig.MenuTheme;

import app.callback.DrawerOpenCallback;
import app.callback.DrawerSlideCallback;

public class SlideMenuBaseActivity extends ToolbarBaseActivity implements DrawerSlideCallback {

    private SlideMenuController menuController;
    private ViewGroup contentWrapper;
    private View contentView;

    private View frontView;

    private void setupMenu(@Nullable Bundle savedInstanceState) {
        menuController = new SlideMenuController();

        // TYPE0 and TYPE1 each have their own drawer and row layouts; every other menu type reuses
        // the TYPE0 pair.
        switch (MenuTheme.getMenuType()) {
            case TYPE0:
                menuController.setup(this, getToolbar(), savedInstanceState,
                        R.layout.slide_menu_left_drawer_layout_type0, R.layout.slide_menu_item_layout_type0);
                break;
            case TYPE1:
                menuController.setup(this, getToolbar(), savedInstanceState,
                        R.layout.slide_menu_left_drawer_layout_type1, R.layout.slide_menu_item_layout_type1);
                break;
            default:
                menuController.setup(this, getToolbar(), savedInstanceState,
                        R.layout.slide_menu_left_drawer_layout_type0, R.layout.slide_menu_item_layout_type0);
                break;
        }
        // Listeners are registered only after setup, because the controller creates its sliding
        // layout there.
        menuController.addDragStateListener(this);
        menuController.addDragListener(new DrawerOpenCallback() {
            @Override
            public void onProgress(float progress) {
                // Alpha runs 0.2 ahead of the drag and is capped at 1: progress 0.5 gives 0.7, and
                // 0.9 gives 1.0. At full progress nothing is changed, so the alpha from the last
                // partial step stays.
                float mProgress = progress * 100;
                if (mProgress < 100){
                    progress += 0.2F;
                    progress = Math.min(progress, 1.0F);
                    frontView.setVisibility(View.VISIBLE);
                    frontView.setAlpha(progress);
                }
            }
        });
    }

    private void bindViews() {
        contentWrapper = (ViewGroup) super.findViewById(R.id.slide_menu_content_wrapper_view);
        frontView = super.findViewById(R.id.slide_menu_view_front);
        frontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuController.closeMenu();
            }
        });
    }

    /**
     * Runs on each state change and when a drag finishes, so the overlay is removed only once the
     * menu is fully hidden.
     */
    private void updateFrontVisibility() {
        if (menuController.isMenuHidden()) {
            frontView.setVisibility(View.GONE);
        } else {
            frontView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateChanged(boolean opened) {
        updateFrontVisibility();
    }

    @Override
    public void onFinished() {
        updateFrontVisibility();
    }


    public void closeMenu() {
        menuController.closeMenu();
    }

    /**
     * contentView is the wrapper returned by inflating with attachToRoot true, so the search
     * covers all content added through setContentView; it is null until setContentView has run.
     */
    public <T extends View> T findContentViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell goes in through the superclass, since this class's override inflates into the
        // wrapper. bindViews must come before setupMenu, whose drag listener uses frontView.
        super.setContentView(R.layout.slide_menu_activity);

        bindViews();
        setupMenu(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        contentView = LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
    }
}
