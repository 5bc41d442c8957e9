package com.free.iab.vip;

import android.content.Context;
import android.content.Intent;

/**
 * The sale's purchase screen: the same plans, logged as the promotion page.
 */
public class PromoteVipActivity extends TryVipActivity {

    public static void start(Context context) {
        launch(context, new Intent(context, PromoteVipActivity.class));
    }

    @Override
    protected String getPage() {
        // The page name for VipAnalytics; everything else behaves as in TryVipActivity.
        return "promote";
    }
}
