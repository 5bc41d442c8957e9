/*
 * Performs a custom ad's configured click action and records the click.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;

import cloud.zentetro.base.util.LinkUtil;
import cloud.zentetro.base.util.MarketUtil;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.CustomAdCfg;

public class CustomAdClickHandler {
    public static void handleAction(Context context, CustomAdCfg adCfg, AdCallback listener) {
        // Type 1 opens detail as a link, 2 opens it in the app market, and 3 calls the listener if
        // there is one; any other type does nothing but is still tracked. The action must be
        // non-null.
        if (adCfg.getAction().getType() == 1) {
            LinkUtil.openLink(context, adCfg.getAction().getDetail());
        } else if (adCfg.getAction().getType() == 2) {
            MarketUtil.openMarket(context, adCfg.getAction().getDetail());
        } else if (adCfg.getAction().getType() == 3) {
            if (listener != null) {
                listener.onActionTriggered();
            }
        }

        // 统计广告点击量
        AdTracker.trackClick(adCfg.getSid());
    }
}
