/*
 * Builds the rows of the slide-out menu and handles their clicks. populateMenu picks one of three
 * fixed item arrays by MenuTheme's menu type and inflates the given row layout once per item. Each
 * row is coloured from MenuTheme and ThemeColors, tagged with its item type and added to the
 * parent container. On a click, onItemClick reads that type back from the view tag, opens app
 * screens directly for some types and hands the rest to the listener registered in MenuTheme.
 */
package cloud.zentetro.compat.moremenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.ServerInfo;
import com.balysv.materialripple.MaterialRippleLayout;
import cloud.zentetro.common.util.RtlUtils;
import cloud.zentetro.common.widget.GdprDialog;
import cloud.zentetro.compat.R;

import uiconfig.MenuTheme;

import app.settings.AppSettings;
import app.navigation.AppNavigator;

import uiconfig.ThemeColors;

import proxyapps.ProxyAppsLauncher;

public class MoreMenuBuilder {

    /**
     * The arrays are built once in the static block below and shared by every call; populateMenu
     * only reads them, and rows appear in array order.
     */
    private static MoreMenuItem[] homeMenuItems;
    private static MoreMenuItem[] type2MenuItems;
    private static MoreMenuItem[] type3MenuItems;

    static {
        homeMenuItems = new MoreMenuItem[]{
                new MoreMenuItem(R.string.home, R.mipmap.ic_home, MoreMenuItemType.HOME),
                new MoreMenuItem(R.string.proxy_filter_str_2, R.mipmap.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
                new MoreMenuItem(R.string.language_str, R.mipmap.ic_language, MoreMenuItemType.LANGUAGE),
                new MoreMenuItem(R.string.rate_us_str, R.mipmap.ic_rate, MoreMenuItemType.RATE),
                new MoreMenuItem(R.string.tell_your_friends_str, R.mipmap.ic_share, MoreMenuItemType.SHARE),
                new MoreMenuItem(R.string.feedback_str, R.mipmap.ic_feedback, MoreMenuItemType.FEEDBACK),
                new MoreMenuItem(R.string.faq_str, R.mipmap.ic_faq, MoreMenuItemType.FAQ),
                new MoreMenuItem(R.string.privacy_policy_str, R.mipmap.ic_privacy_policy, MoreMenuItemType.PRIVACY_POLICY),
                new MoreMenuItem(R.string.gdpr_str, R.mipmap.ic_gdpr, MoreMenuItemType.GDPR),
        };

        type2MenuItems = new MoreMenuItem[]{
                new MoreMenuItem(R.string.vip_str, R.mipmap.iv_vip_entrance_n, MoreMenuItemType.VIP),
                new MoreMenuItem(R.string.proxy_filter_str_2, R.mipmap.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
                new MoreMenuItem(R.string.language_str, R.mipmap.ic_language, MoreMenuItemType.LANGUAGE),
                new MoreMenuItem(R.string.rate_us_str, R.mipmap.ic_rate, MoreMenuItemType.RATE),
                new MoreMenuItem(R.string.tell_your_friends_str, R.mipmap.ic_share, MoreMenuItemType.SHARE),
                new MoreMenuItem(R.string.faq_str, R.mipmap.ic_faq, MoreMenuItemType.FAQ),
                new MoreMenuItem(R.string.about_us_str, R.mipmap.ic_terms_of_service, MoreMenuItemType.ABOUT),
                new MoreMenuItem(R.string.gdpr_str, R.mipmap.ic_gdpr, MoreMenuItemType.GDPR),
        };

        type3MenuItems = new MoreMenuItem[]{
                new MoreMenuItem(R.string.vip_str, R.mipmap.iv_vip_entrance_n, MoreMenuItemType.VIP),
                new MoreMenuItem(R.string.vip_resume_str, R.mipmap.ic_vip_resume, MoreMenuItemType.VIP_RESUME),
                new MoreMenuItem(R.string.proxy_filter_str_2, R.mipmap.ic_proxy_filter, MoreMenuItemType.PROXY_APPS),
                new MoreMenuItem(R.string.language_str, R.mipmap.ic_language, MoreMenuItemType.LANGUAGE),
                new MoreMenuItem(R.string.rate_us_str, R.mipmap.ic_rate, MoreMenuItemType.RATE),
                new MoreMenuItem(R.string.tell_your_friends_str, R.mipmap.ic_share, MoreMenuItemType.SHARE),
                new MoreMenuItem(R.string.faq_str, R.mipmap.ic_faq, MoreMenuItemType.FAQ),
                new MoreMenuItem(R.string.gdpr_str, R.mipmap.ic_gdpr, MoreMenuItemType.GDPR),
        };
    }

    /**
     * Inflates one row per item of the current menu type into parentViewGroup, inserting each at
     * its array index. Rows are added and never removed, so each call on the same container adds
     * another full set.
     */
    public static void populateMenu(final AppCompatActivity activity, ViewGroup parentViewGroup, @LayoutRes int layoutRes) {
        final MoreMenuItem[] menuItems = itemsForType(MenuTheme.getMenuType());

        for (int index = 0; index < menuItems.length; ++index) {
            MoreMenuItemType type = menuItems[index].itemType;
            // Returns rather than skipping: when GDPR settings may not be shown, the loop ends at
            // the GDPR item and nothing after it is added. In each of the three arrays GDPR is the
            // last entry, so only that row is left out.
            if (!AppSettings.getInstance().isVpnGdprSettingsCanShow() && type == MoreMenuItemType.GDPR) {
                return;
            }

            // With no parent passed, the layout params on the row's root element are dropped;
            // addView below gives the row the container's default params.
            View itemView = LayoutInflater.from(activity).inflate(layoutRes, null, false);
            MoreMenuViewHolder itemViewHolder = new MoreMenuViewHolder(itemView);
            itemViewHolder.titleView.setText(menuItems[index].titleRes);
            itemViewHolder.titleView.setTextColor(activity.getResources().getColor(MenuTheme.getMenuTextColor()));
            itemViewHolder.iconView.setImageResource(menuItems[index].iconRes);
            itemViewHolder.iconView.setColorFilter(activity.getResources().getColor(MenuTheme.getMenuIconColor()));
            itemViewHolder.rippleLayout.setRippleColor(activity.getResources().getColor(ThemeColors.getRippleColor()));

            itemViewHolder.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, activity);
                }
            });
            // The item type reaches the click handler as this view tag; onItemClick casts the
            // clicked view's tag back to MoreMenuItemType.
            itemViewHolder.rippleLayout.getChildView().setTag(type);

            if (itemViewHolder.dividerView != null) {
                itemViewHolder.dividerView.setBackgroundColor(activity.getResources().getColor(ThemeColors.getDividerColor()));
                // The last row of the array gets no divider, e.g. index 8 of the nine home items.
                if (index == menuItems.length - 1) {
                    itemViewHolder.dividerView.setVisibility(View.GONE);
                } else {
                    itemViewHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            if (itemViewHolder.arrowView != null) {
                itemViewHolder.arrowView.setColorFilter(activity.getResources().getColor(MenuTheme.getMenuIconColor()));
                // Mirrors the arrow around its vertical axis in right-to-left layouts.
                itemViewHolder.arrowView.setRotationY(RtlUtils.isRtl() ? 180 : 0);
            }

            // Must run after the generic colouring above, because it overrides the title colour
            // and icon tint for the VIP row.
            applyVipStyle(activity, menuItems[index], itemViewHolder);

            parentViewGroup.addView(itemView, index);
        }
    }

    /**
     * Forwards types that have no action of their own to the listener held by MenuTheme; with no
     * listener set, the click is ignored.
     */
    private static void notifyMenuItemSelected(MoreMenuItemType itemType) {
        MenuTheme.MenuItemListener menuListener = MenuTheme.getMenuListener();
        if (menuListener != null) {
            menuListener.onMenuItemClick(itemType);
        }
    }

    /**
     * TYPE0, TYPE1 and any other value all use the home list; only TYPE2 and TYPE3 have lists of
     * their own.
     */
    private static MoreMenuItem[] itemsForType(SlideMenuType slideMenuType) {
        switch (slideMenuType) {
            case TYPE0:
                return homeMenuItems;
            case TYPE1:
                return homeMenuItems;
            case TYPE2:
                return type2MenuItems;
            case TYPE3:
                return type3MenuItems;
            default:
                return homeMenuItems;
        }
    }

    /**
     * The version label in the menu header is built from the server host: the word RELEASE, a
     * space, then the host string.
     */
    public static String getVersionName() {
        return "RELEASE " + ServerInfo.getInstance().getHost();
    }

    // region Click Event

    private static void onItemClick(View view, AppCompatActivity activity) {
        MoreMenuItemType itemType = (MoreMenuItemType) view.getTag();
        // VIP, VIP_RESUME, HOME, LANGUAGE and the other types without a case fall to default and
        // are passed to the MenuTheme listener.
        switch (itemType) {
            case RATE:
                AppNavigator.openRatingDialog(activity);
                break;
            case FEEDBACK:
                AppNavigator.openSupportEmail(activity);
                break;
            case SHARE:
                AppNavigator.openShareScreen(activity);
                break;
            case PROXY_APPS:
                ProxyAppsLauncher.launch(activity);
                break;
            case PRIVACY_POLICY:
                AppNavigator.openWebPage(activity);
                break;
            case FAQ:
                AppNavigator.openFaq(activity);
                break;
            case GDPR:
                new GdprDialog(activity, false).show();
                break;
            case ABOUT:

                break;
            default:
                notifyMenuItemSelected(itemType);
                break;
        }
    }

    /**
     * Only the VIP row under menu type TYPE3 is restyled. Its tint is cleared so the icon keeps
     * its own colours, and its title turns dark yellow. Every other case leaves the colours set in
     * populateMenu.
     */
    private static void applyVipStyle(Activity activity, MoreMenuItem moreMenuItem, MoreMenuViewHolder itemViewHolder) {
        if (moreMenuItem.itemType != MoreMenuItemType.VIP) {
            return;
        }

        switch (MenuTheme.getMenuType()) {
            case TYPE3:
                itemViewHolder.iconView.clearColorFilter();
                itemViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.dark_yellow));
                break;
        }
    }

    // endregion



    // region MoreMenuViewHolder

    public static class MoreMenuViewHolder {

        /**
         * The click target; populateMenu stores the item-type tag on its child view.
         */
        private MaterialRippleLayout rippleLayout;
        private TextView titleView;
        private ImageView iconView;
        private View dividerView;

        private ImageView arrowView;

        /**
         * Finds the row's views by id once. Divider and arrow may be missing from a row layout,
         * which is why populateMenu null-checks them; ripple, title and icon are used without
         * checks and must exist.
         */
        public MoreMenuViewHolder(View itemView) {
            rippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.more_item_main_layout);
            titleView = (TextView) itemView.findViewById(R.id.more_item_title_str_tv);
            iconView = (ImageView) itemView.findViewById(R.id.more_item_title_img_iv);
            dividerView = itemView.findViewById(R.id.more_item_divider);

            arrowView = itemView.findViewById(R.id.more_item_arrow);
        }
    }

    // endregion
}
