/*
 * Shows a dialog that offers either a rewarded ad to unblock a server or one of two subscription
 * plans, and reacts to billing and VIP-status updates. onCreate builds the UnblockServerView and
 * the two view models. show() then starts the ad spinner, registers all five observers against the
 * host activity, and either connects billing or refreshes it. The observer callbacks fill or
 * disable the plan slots, launch the billing flow, open the subscription center, and close the
 * dialog on a successful purchase or local VIP. dismiss() removes those observers and disconnects
 * the billing client.
 */
package com.free.iab.vip.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import vip.VipAnalytics;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.common.dialog.ConfirmDialog;
import cloud.zentetro.common.dialog.DialogListener;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.ui.ServerViewModel;
import com.free.iab.vip.billing.ui.SubViewModel;
import com.free.iab.vip.ui.SubscriptionItem;
import com.free.iab.vip.vad.AdConfig;
import com.free.iab.vip.vad.AdManager;

import java.util.List;
import java.util.Map;

public class UnblockServerDialog extends ActivityDialog {
    /**
     * The SKU last tapped in a plan slot. It is reported with the billing success or failure
     * analytics.
     */
    private String selectedSku;

    private UnblockServerView unblockView;

    private ServerViewModel serverViewModel;
    private SubViewModel subViewModel;
    private ConfirmDialog.ConfirmListener listener;
    private BillingClientLifecycle billingLifecycle;

    /**
     * Set by setServerCountry. When it is null, no rewarded ad is requested and the view hides the
     * region row.
     */
    private ServerBean serverCountry;

    /**
     * The observers are kept in fields so dismiss() can remove the same instances that
     * observeViewModels registered.
     */
    private Observer<? super Map<String, SkuDetails>> skuDetailsObserver;

    /**
     * Launches the billing flow for each emitted value
     */
    private Observer<? super BillingFlowParams> subscriptionObserver;

    /**
     * Observe VIP status
     */
    private Observer<? super Boolean> vipObserver;

    /**
     * Observe billing status
     */
    private Observer<? super BillingResult> billingResultObserver;

    /**
     * Receives a SKU from serverViewModel.skuEvent and opens the store's subscription center for
     * it.
     */
    private Observer<? super String> skuObserver;

    public UnblockServerDialog(@NonNull AppCompatActivity activity) {
        this(activity, R.style.RatingDialog);
    }

    public UnblockServerDialog(@NonNull AppCompatActivity activity, int theme) {
        super(activity, theme);

        skuDetailsObserver = skuDetailsMap -> onSkuDetails(skuDetailsMap);
        subscriptionObserver = purchase -> onPurchaseUpdated(purchase);
        vipObserver = subscribed -> onVipStatus(subscribed);
        billingResultObserver = result -> onBillingResult(result);
        skuObserver = sku -> onPurchaseSku(sku);
    }

    private void observeViewModels() {
        // An ad is requested only if setServerCountry was called before show().
        if (serverCountry != null) {
            // onUnblockResult enables the connect button only when the ad reports that the server
            // was unblocked.
            AdManager.getInstance().showRewarded(this::onUnblockResult);
        }

        try {
            billingLifecycle = provider.AdSwitch.getInstance().getBillingClientLifecycle();

            // Initialize billing status observer.
            billingLifecycle.getBillingResult().observe(getActivity(), billingResultObserver);

            // Observe SKU details and refresh the UI.
            billingLifecycle.getSkuDetails().observe(getActivity(), skuDetailsObserver);

            // Observe VIP status
            subViewModel.vipStatus.observe(getActivity(), vipObserver);

            serverViewModel.purchaseEvent.observe(getActivity(), subscriptionObserver);

            serverViewModel.skuEvent.observe(getActivity(), skuObserver);

        } catch (Exception e) {
            // If any registration fails, the dialog falls back to the non-VIP state and disables
            // both plan slots, the same result as receiving no SKU details.
            AppLogger.logError("error", e);
            onVipChanged(false);
            updateSkuDetails(null);
        }
    }

    private void showAdLoading() {
        if (unblockView != null && serverCountry != null) {
            unblockView.setAdLoading();
        }
    }

    private void showSubsLoading() {
        if (unblockView != null) {
            unblockView.setSubsLoading(true);
        }
    }

    private void hideSubsLoading() {
        if (unblockView != null) {
            unblockView.setSubsLoading(false);
        }
    }

    /**
     * Returns the last item whose sid equals sku, or null when none match. sku must be non-null
     * because equals is called on it.
     */
    private SubscriptionItem findSubscription(String sku, List<SubscriptionItem> subscriptionItems) {
        SubscriptionItem subscriptionItem = null;
        for (SubscriptionItem item : subscriptionItems) {
            if (sku.equals(item.sid)) {
                subscriptionItem = item;
            }
        }
        return subscriptionItem;
    }

    /**
     * For non-null params this launches the billing flow on the host activity and logs the value
     * that launchBillingFlow returns.
     */
    private void logPurchaseUpdate(BillingFlowParams subscription) {
        if (subscription != null) {
            AppLogger.logVerbose("result = " + billingLifecycle.launchBillingFlow(getActivity(), subscription));
        }
    }

    private void handleBillingResult(BillingResult result) {
        if (result == null) {
            return;
        }
        int resultCode = result.getResponseCode();
        AppLogger.logVerbose("resultCode = " + resultCode);
        // Response code 0 is the billing library's OK. On success the result is logged and the
        // dialog closes; any other code is logged as a failure with that code, and the dialog
        // stays open.
        switch (resultCode) {
            // success
            case 0:
                VipAnalytics.logVipSuccess(selectedSku);
                dismiss();
                break;
            default:
                VipAnalytics.logVipFail(selectedSku, resultCode);
        }
    }

    private void updateSkuDetails(Map<String, SkuDetails> skuDetailsMap) {
        AppLogger.logVerbose("stringSkuDetailsMap = " + skuDetailsMap);
        if (unblockView == null) {
            return;
        }
        // A missing or empty details map means the store returned nothing, so both slots show the
        // not-for-sale text.
        if (skuDetailsMap == null || skuDetailsMap.isEmpty()) {
            unblockView.setSubsDisable();
            return;
        }

        final AdConfig adConfig = provider.AdSwitch.getInstance().getAdConfig();
        List<String> showSubsList = adConfig.getShowSubs();
        List<SubscriptionItem> subscriptionItems = adConfig.getSubscriptions();

        if (showSubsList == null || showSubsList.isEmpty() || subscriptionItems == null || subscriptionItems.isEmpty()) {
            unblockView.setSubsDisable();
            return;
        }

        // Only the first two showSubs entries fill the two slots. An entry with no configured item
        // or no store details disables both slots and stops the loop.
        int index = 0;
        // Example: for showSubs [a, b, c] with details for all three, a fills slot 1, b fills slot
        // 2 and c is ignored. If b has no details, slot 1 keeps a's title, but both slots are
        // disabled and their detail lines replaced.
        for (String showSubs : showSubsList) {
            if (index >= 2) {
                break;
            }
            SubscriptionItem subscription = findSubscription(showSubs, subscriptionItems);
            if (subscription == null) {
                unblockView.setSubsDisable();
                break;
            }
            final SkuDetails skuDetails = skuDetailsMap.get(showSubs);
            if (skuDetails == null) {
                unblockView.setSubsDisable();
                break;
            }
            final String priceStr = skuDetails.getPrice();
            // Stores the store's localized price on the configured item itself, which
            // setSubsDetail1/2 then show as the detail line.
            subscription.detail = priceStr;
            if (index == 0) {
                unblockView.setSubsDetail1(subscription);
            } else {
                unblockView.setSubsDetail2(subscription);
            }
            index++;
        }
    }

    private void checkLocalVip() {
        // Either flag counts as VIP without a store subscription, so the plan dialog closes.
        if (FeatureFlags.getReporterEnabled() || FeatureFlags.getConnectionEnabled()) {
            AppLogger.logVerbose("is local vip");
            dismiss();
        }
    }

    private void onVipChanged(Boolean subscribed) {
        // subscribed is unboxed here, so it must be non-null. A subscribed status puts spinners in
        // both slots; otherwise the slots are re-enabled and local VIP is checked.
        if (subscribed) {
            showSubsLoading();
        } else {
            hideSubsLoading();
            checkLocalVip();
        }
    }

    private void onSkuDetails(Map<String, SkuDetails> skuDetailsMap) {
        updateSkuDetails(skuDetailsMap);
    }

    private void onPurchaseUpdated(BillingFlowParams subscription) {
        logPurchaseUpdate(subscription);
    }

    private void onVipStatus(Boolean subscribed) {
        onVipChanged(subscribed);
    }

    private void onBillingResult(BillingResult result) {
        handleBillingResult(result);
    }

    private void onPurchaseSku(String sku) {
        BillingUtils.openSubscriptionCenter(getActivity(), sku);
    }

    private void onUnblockResult(AdUnit adUnit, boolean unblocked) {
        AppLogger.logVerbose("unblock server " + unblocked);
        if (unblockView != null) {
            if (unblocked) {
                unblockView.setTapConnectEnable(unblocked);
            }
        }
    }

    private void resumeBilling() {
        if (billingLifecycle == null) {
            return;
        }
        if (subViewModel == null) {
            return;
        }

        // An unconnected client is only asked to connect. The purchase and SKU queries are issued
        // directly only when a connection already exists.
        if (!billingLifecycle.isConnected()) {
            billingLifecycle.connect();
        } else {
            // if billing client was already connected, do purchase query to resume subscriptions
            billingLifecycle.queryPurchases();
            // And trigger SKU query
            subViewModel.refresh();
        }
    }

    /**
     * Must be called before show(), because onCreate passes it to the view and observeViewModels
     * checks it to decide on the ad.
     */
    public void setServerCountry(ServerBean serverCountry) {
        this.serverCountry = serverCountry;
    }

    @Override
    public void dismiss() {
        // The observers are released after the window closes. billingLifecycle is fetched again
        // because it is still null if the dialog is dismissed before onCreate has run. Any failure
        // here is logged and ignored, for example view models that were never created.
        super.dismiss();

        try {
            billingLifecycle = provider.AdSwitch.getInstance().getBillingClientLifecycle();
            serverViewModel.purchaseEvent.removeObserver(subscriptionObserver);

            billingLifecycle.getSkuDetails().removeObserver(skuDetailsObserver);

            billingLifecycle.getBillingResult().removeObserver(billingResultObserver);

            // On the next show(), resumeBilling checks isConnected and connects again when needed.
            billingLifecycle.disconnect();

            subViewModel.vipStatus.removeObserver(vipObserver);

            serverViewModel.skuEvent.removeObserver(skuObserver);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unblockView = new UnblockServerView(getActivity());
        unblockView.setServerCountry(serverCountry);
        unblockView.setListener(new DialogListener() {
            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onPositive();
                }
                UnblockServerDialog.this.dismiss();
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
                UnblockServerDialog.this.dismiss();
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The tag is the plan's sid, set by setSubsDetail1/2. It is recorded for analytics
                // and passed to serverViewModel.buy.
                String sku = (String) v.getTag();
                selectedSku = sku;
                VipAnalytics.logVipBuy(selectedSku);
                serverViewModel.buy(selectedSku);
            }
        });

        billingLifecycle = provider.AdSwitch.getInstance().getBillingClientLifecycle();

        // Created directly through the factory rather than through a ViewModelProvider store, so
        // each dialog gets new view model instances that the activity does not retain.
        serverViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(ServerViewModel.class);

        subViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(SubViewModel.class);

        setContentView(unblockView);

        // Back presses and outside taps cannot close the dialog. Within this class it closes only
        // through the close or connect buttons, a successful billing result, or local VIP.
        setCancelable(false);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the view and view models exist before
        // the observers below are registered.
        super.show();

        showAdLoading();
        observeViewModels();
        resumeBilling();
        VipAnalytics.logShowPlan("dialog");
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

}
