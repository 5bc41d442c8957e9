package com.free.iab.vip.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.R;
import com.free.iab.vip.ui.SubscriptionItem;
import com.free.iab.vip.vad.AdConfig;

import adsettings.AdSettings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnblockServerDialogTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle b) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(b);
        }
    }

    @Test
    public void plansShowStorePricesAndOnlyAPaidPurchaseClosesTheDialog() {
        BillingClient.resetForTest();
        BillingClient.setProductForTest("subs_month", "USD 9.99");
        BillingClient.setProductForTest("subs_year", "USD 27.99");
        AdConfig config = new AdConfig();
        SubscriptionItem month = new SubscriptionItem();
        month.sid = "subs_month";
        month.title = "1 Month";
        SubscriptionItem year = new SubscriptionItem();
        year.sid = "subs_year";
        year.title = "1 Year";
        config.showSubs = Arrays.asList("subs_month", "subs_year");
        config.subscriptions = Arrays.asList(month, year);
        // The app's host, with the plans as the remote ad config would carry them.
        AdSettings2 host = p3.AppConfig.getInstance().getSettings();
        p3.AppConfig.init((AdSettings2) Proxy.newProxyInstance(AdSettings2.class.getClassLoader(),
                new Class[]{AdSettings2.class}, (proxy, method, args) ->
                        method.getName().equals("getAdSetup") ? config : method.invoke(host, args)));

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        UnblockServerDialog dialog = new UnblockServerDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = dialog.findViewById(R.id.subs_detail_tv_2);
        assertEquals("USD 27.99", price.getText().toString());

        dialog.findViewById(R.id.subs_rl_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        BillingClient.completePurchaseForTest("subs_month", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
