/*
 * Settings screen where the user picks apps in a three-column grid. onCreate takes the current
 * selection from ProxyAppsManager, builds the adapter around that set, and then posts loadData.
 * loadData starts the repository load and observes the app list through the ViewModel. Each
 * non-null list hides the loading view and replaces the adapter's rows. Taps set selectionChanged,
 * and onStop saves the adapter's set with ProxyAppsHelper.applySelection only when something
 * changed.
 */
package cloud.zentetro.compat.proxyapps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import cloud.zentetro.base.util.ThreadUtil;
import cloud.zentetro.base.widget.baserecyclerview.BaseRecyclerView;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.base.ToolbarBaseActivityWrapIronSrc;
import cloud.zentetro.compat.widget.GridSpacingItemDecoration;
import cloud.zentetro.core.proxyapps.ProxyAppsManager;

import uiconfig.FooterTheme;
import uiconfig.ThemeUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsSettingActivityExtV2 extends ToolbarBaseActivityWrapIronSrc {
    private ProxyAppsAdapter adapter = null;
    /**
     * The list starts empty, so the grid shows nothing until showApps receives the first non-null
     * list.
     */
    private List<AppInfo> appList = new ArrayList<>();
    /**
     * This empty set is replaced in onCreate before the adapter exists. Toggles therefore edit
     * whatever set ProxyAppsManager.getProxyAppPackages returned.
     */
    private LinkedHashSet<String> selectedPackages = new LinkedHashSet<>();
    private BaseRecyclerView recyclerView = null;
    private boolean selectionChanged = false;

    private void initViews() {
        setTitle(R.string.proxy_filter_str_2);
        setRootViewBackgroundColor(FooterTheme.getFooterBackground());
        TextView textView = findViewById(R.id.tvListLoadMore);
        textView.setTextColor(
                getResources().getColor(ThemeUtil.getTextColor()));
        recyclerView = findViewById(R.id.local_app_recyler);
        recyclerView.setBackgroundColor(
                getResources().getColor(FooterTheme.getFooterTextColor()));
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 3, 5, 5));
        adapter = new ProxyAppsAdapter(this, selectedPackages, appList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProxyAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AppInfo appInfo) {
                selectionChanged = true;
                Toast.makeText(ProxyAppsSettingActivityExtV2.this, appInfo.appName, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadData() {
        // loadApps must come before observing, because the repository's LiveData is null until
        // loadApps creates it. Calling observe on null would throw.
        ProxyAppsRepository.getInstance(getApplicationContext()).loadApps();
        ProxyAppsViewModel viewModel = ViewModelProviders.of(this).get(ProxyAppsViewModel.class);
        // LiveData.observe requires the main thread, so the runnable posted from onCreate must run
        // there.
        viewModel.getAppList().observe(this, list -> showApps(list));
    }

    private void showApps(List apps) {
        if (apps == null) {
            return;
        }

        findViewById(R.id.ll_proxy_apps_loading).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setApps(apps);
    }

    private void loadSelectedPackages() {
        selectedPackages = ProxyAppsManager.getProxyAppPackages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_proxy_apps_setting_activity);
        // This must run before initViews, because the adapter captures the field's current set
        // when it is constructed.
        loadSelectedPackages();
        initViews();
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    protected void onStop() {
        // The flag is cleared after saving, so a later stop with no new taps does not apply the
        // same selection again.
        if (selectionChanged) {
            ProxyAppsHelper.applySelection(adapter.getSelectedPackages(), getApplicationContext());
            selectionChanged = false;
        }
        super.onStop();
    }
}
