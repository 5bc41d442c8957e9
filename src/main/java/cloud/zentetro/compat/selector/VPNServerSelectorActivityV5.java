package cloud.zentetro.compat.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.VpnStatus;

import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.common.activity.ToolbarBaseActivity;
import cloud.zentetro.common.core.VpnServerSelector;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.compat.R;

import com.free.iab.vip.VipHelper;

import events.AppEvents;
import repository.ServerRepository;
import selector.SelectorListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The region list: SMART first, then every region. A free region is saved as the choice (and
 * connected to at once when the VPN runs); a VIP region goes through the unblock dialog.
 */
public class VPNServerSelectorActivityV5 extends ToolbarBaseActivity implements SelectorListener {
    public static final String ACTION_REFRESH = ":action_refresh_s";
    private static final String EXTRA_REGION = "extra_region";

    private HomeServerAdapter adapter;

    /**
     * ACTION_REFRESH as region fetches the server list first.
     */
    public static void start(Context context, String region) {
        Intent intent = new Intent(context, VPNServerSelectorActivityV5.class);
        intent.putExtra(EXTRA_REGION, region);
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_selector);
        setTitle(R.string.choose_region_str);
        // The extra is only compared with ACTION_REFRESH; any other value opens the list as it
        // stands.
        if (ACTION_REFRESH.equals(getIntent().getStringExtra(EXTRA_REGION))) {
            ServerRepository.getInstance(this).refresh();
        }
        RecyclerView list = findViewById(R.id.server_selector_rv);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HomeServerAdapter(this);
        adapter.setListener(this);
        list.setAdapter(adapter);
        showRegions();
    }

    private void showRegions() {
        List<ServerBean> regions = new ArrayList<>();
        // SMART always heads the list, even when no regions are known.
        regions.add(VpnServerSelector.smartRegion(this));
        List<ServerBean> all = VpnServerSelector.getRegions(this);
        if (all != null) {
            regions.addAll(all);
        }
        adapter.setServers(regions);
    }

    @Override
    public void onItemSelected(ServerBean server) {
        // A selection acts exactly like a tap.
        onItemClick(server);
    }

    @Override
    public void onItemClick(ServerBean server) {
        if (!FeatureFlags.getConnectionEnabled() && (server.isVip() || server.isNeedUnblock())) {
            // Once unlocked, home starts the VPN as for the launcher's action 1 (asking the VPN
            // permission where it has to), and the selector closes as for any other pick.
            VipHelper.showUnblock(this, server, () -> {
                VpnServerSelector.saveSelectedRegion(this, server);
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()).putExtra("key_extra_action", 1));
                finish();
            });
            return;
        }
        VpnServerSelector.saveSelectedRegion(this, server);
        // While connected, a reconnect puts the new region into use at once; otherwise the choice
        // is only saved.
        if (VpnStatus.isConnected()) {
            VipHelper.reconnect(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CloseEvent goes out only when the activity ends, not when it is recreated.
        if (isFinishing()) {
            EventBus.getDefault().post(new AppEvents.CloseEvent());
        }
    }
}
