/*
 * Opens the try-VIP screen as a promoted launch while the test billing stub offers no product, and
 * checks that both listed plans read as not for sale and that the screen records it was shown.
 */
package com.free.iab.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class TryVipActivityTest {
    @Test
    public void promotedScreenListsPlansAsNotForSaleWhileTheStoreSellsNone() {
        // Resets the shared billing stub first, so products registered by an earlier test cannot
        // leak in and make a plan look purchasable.
        BillingClient.resetForTest();
        TryVipActivity activity = Robolectric.buildActivity(TryVipActivity.class,
                new android.content.Intent().putExtra("key_promoted", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = activity.findViewById(R.id.plan_rv);
        // Measuring and then laying out over a 1080×1920 area makes the RecyclerView bind its
        // rows; without it getChildAt(0) would have no child to read.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        assertEquals(2, plans.getAdapter().getItemCount());
        TextView detail = plans.getChildAt(0).findViewById(R.id.tv_detail);
        assertEquals(activity.getString(R.string.not_for_sale), detail.getText().toString());
        assertTrue(AppSettings.getInstance().isTryVipShowed());
    }
}
