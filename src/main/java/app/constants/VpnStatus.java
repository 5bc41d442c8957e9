package app.constants;

import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import cloud.zentetro.common.app.CommonApplication;
import vpn.service.VipStatus;

/**
 * The VPN state of this process, as the core service last reported it.
 */
public class VpnStatus {
    public static boolean isConnected() {
        // getValue is null until the core service reports a state, and that counts as not
        // connected.
        CoreServiceState state = CoreServiceManager.getInstance(CommonApplication.getAppContext()).getStateData().getValue();
        return state != null && VipStatus.isConnected(state.getState());
    }
}
