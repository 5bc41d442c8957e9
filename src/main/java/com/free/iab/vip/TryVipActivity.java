/*
 * A subscription purchase screen. It first shows the adapter's sample plans. When billing's SKU
 * details arrive, it keeps only the configured subscriptions the store has details for, fills in
 * their price and replaces the list. Tapping a plan logs it and asks ServerViewModel to buy; the
 * view model's purchaseEvent then launches the billing flow on this activity. The billing result
 * LiveData either closes the screen on code 0 or logs the failure code. A subclass changes only
 * the page name that is logged.
 */
package com.free.iab.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.ui.ServerViewModel;
import com.free.iab.vip.ui.PlanAdapter;
import com.free.iab.vip.ui.SubscriptionItem;
import com.free.iab.vip.vad.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vip.VipAnalytics;

/**
 * Purchase screen: the configured plans that the store sells, with the store's prices. Until the
 * store answers, the sample plans show as not for sale.
 */
public class TryVipActivity extends AppCompatActivity {
    private static final String KEY_PROMOTED = "key_promoted";

    private PlanAdapter planAdapter;
    private ServerViewModel serverViewModel;
    private BillingClientLifecycle billingLifecycle;
    /**
     * Remembered so the billing result can be logged against the tapped plan. It is null if a
     * result arrives before any tap.
     */
    private String selectedSku;

    public static void start(Context context) {
        startPromoted(context, false);
    }

    /**
     * promoted: opened by the try-VIP prompt, which then is not shown again.
     */
    public static void startPromoted(Context context, boolean promoted) {
        launch(context, new Intent(context, TryVipActivity.class).putExtra(KEY_PROMOTED, promoted));
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
     * context.
     */
    static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The page name sent with analytics events; subclasses override it.
     */
    protected String getPage() {
        return "try";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_vip);
        // The prompt flag is saved only when the screen was opened from the prompt.
        if (getIntent().getBooleanExtra(KEY_PROMOTED, false)) {
            AppSettings.getInstance().setTryVipShowed(true);
        }

        planAdapter = new PlanAdapter(this);
        planAdapter.setOnPlanClickListener(item -> onPlanClick(item));
        planAdapter.loadSamplePlans();
        RecyclerView planList = findViewById(R.id.plan_rv);
        planList.setLayoutManager(new LinearLayoutManager(this));
        planList.setAdapter(planAdapter);

        // The view model is scoped to this activity through the application factory.
        serverViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ServerViewModel.class);
        billingLifecycle = BillingClientLifecycle.getInstance(getApplication());
        // Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        billingLifecycle.getSkuDetails().observe(this, details -> onSkuDetails(details));
        billingLifecycle.getBillingResult().observe(this, result -> onBillingResult(result));
        serverViewModel.purchaseEvent.observe(this, params -> billingLifecycle.launchBillingFlow(this, params));
        serverViewModel.skuEvent.observe(this, sku -> BillingUtils.openSubscriptionCenter(this, sku));

        // When already connected, the queries run at once so the details and purchases are
        // refreshed for this screen.
        if (!billingLifecycle.isConnected()) {
            billingLifecycle.connect();
        } else {
            billingLifecycle.querySkuDetails();
            billingLifecycle.queryPurchases();
        }
        VipAnalytics.logShowPlan(getPage());
    }

    private void onSkuDetails(Map<String, SkuDetails> details) {
        // Until the ad config is available, nothing changes and the samples stay.
        AdConfig adConfig = provider.AdSwitch.getInstance().getAdConfig();
        List<SubscriptionItem> items = adConfig == null ? null : adConfig.getSubscriptions();
        if (details == null || items == null) {
            return;
        }
        List<SubscriptionItem> plans = new ArrayList<>();
        for (SubscriptionItem item : items) {
            // Items without an sid, or not known to the store, are dropped. The store's price text
            // is written into the config item itself.
            SkuDetails skuDetails = item.sid == null ? null : details.get(item.sid);
            if (skuDetails != null) {
                item.detail = skuDetails.getPrice();
                plans.add(item);
            }
        }
        // If no configured plan matched, the samples remain.
        if (!plans.isEmpty()) {
            planAdapter.setPlans(plans);
        }
    }

    private void onPlanClick(SubscriptionItem item) {
        selectedSku = item.sid;
        VipAnalytics.logVipBuy(selectedSku);
        serverViewModel.buy(selectedSku);
    }

    private void onBillingResult(BillingResult result) {
        // Play Billing's OK response code is 0.
        if (result.getResponseCode() == 0) {
            VipAnalytics.logVipSuccess(selectedSku);
            finish();
        } else {
            VipAnalytics.logVipFail(selectedSku, result.getResponseCode());
        }
    }
}
