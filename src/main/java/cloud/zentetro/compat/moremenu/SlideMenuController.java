/*
 * Creates the sliding root navigation around an activity's content and fills its drawer. setup
 * builds the SlidingRootNavLayout once; on every call it then styles the drawer header and fills
 * the row list through MoreMenuBuilder. The other methods delegate to that layout, so they need
 * setup to have run first, and only closeMenu is guarded against a call before it.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.util.RtlUtils;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlideGravity;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavBuilder;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

import uiconfig.MenuTheme;

import app.callback.DrawerOpenCallback;
import app.callback.DrawerSlideCallback;

import config.FlagResources;
import uiconfig.ThemeColors;

public class SlideMenuController {

    /**
     * Null until the first setup call; later calls reuse it.
     */
    SlidingRootNavLayout slidingNavLayout;

    private void onCloseClick(View view) {
        closeMenu();
    }

    public void closeMenu() {
        if (slidingNavLayout == null) {
            return;
        }
        slidingNavLayout.closeMenu(true);
    }

    /**
     * leftMenuViewRes is the drawer layout and must contain every id looked up below;
     * itemLayoutRes is the per-row layout handed to MoreMenuBuilder.
     */
    public void setup(ToolbarBaseActivity activity, Toolbar toolbar, @Nullable Bundle savedInstanceState,
                      @LayoutRes int leftMenuViewRes, @LayoutRes int itemLayoutRes) {
        if (slidingNavLayout == null) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // screen width in dp
            int dragDistance = (int) (displayMetrics.widthPixels / displayMetrics.density);

            // Root scale 1.0 leaves the content unscaled while it slides, and the drawer comes
            // from the right in right-to-left layouts. For the drag distance, a screen 1080 px
            // wide at density 3.0 gives 360.
            slidingNavLayout = ((SlidingRootNavLayout) new SlidingRootNavBuilder(activity)
                    .withToolbarMenuToggle(toolbar)
                    .withMenuOpened(false)
                    .withSavedState(savedInstanceState)
                    .withMenuLayout(leftMenuViewRes)
                    .withDragDistance(dragDistance)
                    .withRootViewScale(1.0f)
                    .withRootViewElevation(10)
                    .withContentView(activity.getRootContentView())
                    .withGravity(RtlUtils.isRtl() ? SlideGravity.RIGHT : SlideGravity.LEFT)
                    .inject());
        }

        // Everything from here on runs on every setup call, not only the first.
        LinearLayout menuViewGroup = (LinearLayout) slidingNavLayout.findViewById(R.id.menu_left_root_container);
        menuViewGroup.setGravity(RtlUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        menuViewGroup.setBackgroundResource(MenuTheme.getHeaderColor());

        View headerContainer = slidingNavLayout.findViewById(R.id.menu_left_header_container);
        headerContainer.setBackgroundResource(MenuTheme.getHeaderBackground());

        TextView menuLeftName = ((TextView) slidingNavLayout.findViewById(R.id.menu_left_app_name));
        menuLeftName.setText(FlagResources.getAppName());
        // The app name takes its colour from MenuTheme's background colour, while the version line
        // below uses ThemeColors.
        menuLeftName.setTextColor(activity.getResources().getColor(MenuTheme.getBackgroundColor()));

        TextView menuLeftVersion = ((TextView) slidingNavLayout.findViewById(R.id.menu_left_version_tv));
        menuLeftVersion.setText(MoreMenuBuilder.getVersionName());
        menuLeftVersion.setTextColor(activity.getResources().getColor(ThemeColors.getVersionTextColor()));

        slidingNavLayout.findViewById(R.id.close_iv_layout)
                .setOnClickListener(v -> onCloseClick(v));

        ViewGroup listContainer = ((ViewGroup) slidingNavLayout.findViewById(R.id.menu_left_list_layout));
        // Rows are appended, so a second setup call on the same controller adds a second set.
        MoreMenuBuilder.populateMenu(activity, listContainer, itemLayoutRes);
    }

    /**
     * Like the two listener methods below, this uses slidingNavLayout without a null check, so
     * setup must be called first.
     */
    public boolean isMenuHidden() {
        return slidingNavLayout.isMenuHidden();
    }

    public void addDragListener(DrawerOpenCallback openCallback) {
        slidingNavLayout.addDragListener(openCallback);
    }

    public void addDragStateListener(DrawerSlideCallback slideCallback) {
        slidingNavLayout.addDragStateListener(slideCallback);
    }

}
