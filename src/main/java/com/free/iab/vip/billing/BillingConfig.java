package com.free.iab.vip.billing;

import java.util.Arrays;
import java.util.List;

/**
 * TRY_VIP_SKU is also listed in SUBS_SKUS, so the store lookup of the subscriptions covers the
 * trial plan too.
 */
public class BillingConfig {
    /**
     * Which purchase-server backend the repositories talk to: the live Firebase functions or the
     * server functions.
     */
    public static boolean useLiveFunctions = false;

    /**
     * The subscription products looked up in the store: the plans of the subscription items.
     */
    public static final List<String> SUBS_SKUS = Arrays.asList("subs_month", "subs_year", "subs_month_try7", "subs_month_try7_699");

    /**
     * The trial plan. The try-VIP prompt is offered only while the store lists it.
     */
    public static final String TRY_VIP_SKU = "subs_month_try7";
}
