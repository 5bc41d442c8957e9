package billing;

import android.app.Application;

import cloud.zentetro.common.app.CommonApplication;

import com.android.billingclient.api.SkuDetails;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingConfig;

import java.util.Map;

/**
 * The home screen's way to the store connection.
 */
public class BillingManager {
    /**
     * Created eagerly; it holds no state, so each call goes back to BillingClientLifecycle.
     */
    private static final BillingManager instance = new BillingManager();

    public static BillingManager getInstance() {
        return instance;
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        // The cast requires the app context to be the Application object.
        return BillingClientLifecycle.getInstance((Application) CommonApplication.getAppContext());
    }

    /**
     * The trial is offered only while the store lists its plan.
     */
    public boolean isTryVipEnabled() {
        // The map is null until the sku details load, so the trial stays off until then.
        Map<String, SkuDetails> details = getBillingClientLifecycle().getSkuDetails().getValue();
        return details != null && details.containsKey(BillingConfig.TRY_VIP_SKU);
    }
}
