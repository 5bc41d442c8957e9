/*
 * Sets up a Material TabLayout for a ViewPager. Each tab gets a custom title view, and the title
 * is colored to show whether the tab is selected. Selecting a tab also moves the pager to that
 * page. Later calls can refresh the titles or the tip on the second tab, but they depend on
 * setupWithPager having installed the custom views first.
 */
package cloud.zentetro.compat.widget;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cloud.zentetro.base.util.AppContextHolder;
import cloud.zentetro.compat.R;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutHelper {

    private static final int TAB_MODE_FIXED = 1;

    /**
     * Reads the custom view without a null check, so it is only usable on tabs that setupWithPager
     * has given the custom layout.
     */
    private static View getTipView(TabLayout.Tab tab) {
        View vCustom = tab.getCustomView();
        View vTip = vCustom.findViewById(R.id.tv_new_tip);
        return vTip;
    }

    private static TextView getTitleView(TabLayout.Tab tab) {
        return (TextView)tab.getCustomView().findViewById(R.id.txt_tab_name);
    }

    public static void setupWithPager(final TabLayout tab_layout, final ViewPager view_page) {

        final int selectedColor = AppContextHolder.getAppContext().getResources().getColor(R.color.colorAccentThird);
        final int unselectedColor = AppContextHolder.getAppContext().getResources().getColor(R.color.textColorPrimary);

        // setupWithViewPager creates the tabs from the adapter first. The loop below then puts the
        // custom layout into each of those tabs.
        tab_layout.setupWithViewPager(view_page);
        tab_layout.setTabMode(TAB_MODE_FIXED);

        PagerAdapter page_adp = view_page.getAdapter();
        int count = page_adp.getCount();
        for (int i = 0; i < count; ++i) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.v_tab_item);
                // At setup the first tab is colored as selected, whatever page the pager is
                // currently showing.
                getTitleView(tab).setTextColor(i == 0 ? selectedColor : unselectedColor);
                getTitleView(tab).setText(page_adp.getPageTitle(i));
            }
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getTitleView(tab).setTextColor(selectedColor);
                // Keeps the pager in step with the tab bar. The title color changes in
                // onTabUnselected and onTabSelected keep exactly one title highlighted.
                view_page.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getTitleView(tab).setTextColor(unselectedColor);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static void updateNewTip(TabLayout tab_layout) {
        // The tip is only shown on the tab at index 1. If fewer than two tabs exist, nothing
        // happens.
        TabLayout.Tab tab_new = tab_layout.getTabAt(1);
        if (tab_new == null) {
            return;
        } else {
            int count = getNewTipCount();
            // When the count is 0 or less, the tip is hidden instead of showing a zero.
            getTipView(tab_new).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            TextView tv_count = getTipView(tab_new).findViewById(R.id.tv_new_tip);
            tv_count.setText(String.valueOf(count));
        }
    }

    /**
     * Updates only the title text, for example after the adapter's titles change. The colors and
     * the tab selection are left as they are.
     */
    public static void refreshTitles(TabLayout tab_layout, final ViewPager view_page) {
        PagerAdapter page_adp = view_page.getAdapter();
        int count = page_adp.getCount();
        for (int i = 0; i < count; ++i) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (tab != null) {
                getTitleView(tab).setText(page_adp.getPageTitle(i));
            }
        }
    }

    private static int getNewTipCount() {
        int count = 0;
        return count;
    }
}
