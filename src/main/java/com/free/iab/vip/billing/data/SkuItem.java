package com.free.iab.vip.billing.data;

import java.util.List;

/**
 * A subscription in the repository's lists; the wrapper is the stored form of a list.
 */
public class SkuItem extends SubscriptionStatus {

    /**
     * Holds the list as given, without copying it; a null list stays null.
     */
    public static class SubscriptionListWrapper {
        private List<SkuItem> subscriptions;

        public SubscriptionListWrapper(List<SkuItem> subscriptions) {
            this.subscriptions = subscriptions;
        }

        public List<SkuItem> getSubscriptions() {
            return subscriptions;
        }
    }
}
