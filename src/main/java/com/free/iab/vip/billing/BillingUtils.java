package com.free.iab.vip.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.free.iab.vip.billing.data.SubscriptionStatus;

import java.util.List;

public class BillingUtils {
    private static final String SUBSCRIPTION_CENTER = "https://play.google.com/store/account/subscriptions";

    /**
     * Any subscription the purchase server reports for this user, bought here or not.
     */
    public static boolean hasSubscription(@Nullable List<? extends SubscriptionStatus> list) {
        if (list != null) {
            for (SubscriptionStatus status : list) {
                // Null entries are skipped, and a status with an empty or null sku counts as no
                // subscription.
                if (status != null && !TextUtils.isEmpty(status.sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * VIP: a subscription that the store holds a purchase of.
     */
    public static boolean hasVipSubscription(@Nullable List<? extends SubscriptionStatus> list) {
        if (list != null) {
            for (SubscriptionStatus status : list) {
                // Unlike hasSubscription, the sku is not checked here; only the purchased flag
                // counts.
                if (status != null && status.purchased) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the store's subscription centre, at the given subscription when sku is set.
     */
    public static void openSubscriptionCenter(Activity activity, @Nullable String sku) {
        String url = SUBSCRIPTION_CENTER;
        if (!TextUtils.isEmpty(sku)) {
            // Example: sku "subs_month" gives the centre's URL followed by
            // "?sku=subs_month&package=" and this app's package name.
            url += "?sku=" + sku + "&package=" + activity.getPackageName();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
