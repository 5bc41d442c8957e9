/*
 * Holds the listener through which a plan list reports the SubscriptionItem that was tapped.
 */
package com.free.iab.vip.ui;

public class PlanCallbacks {
    public interface ItemClickListener {
        void onItemClick(SubscriptionItem item);
    }
}
