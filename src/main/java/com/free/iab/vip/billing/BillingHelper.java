package com.free.iab.vip.billing;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background work of the billing repositories. One thread, so disk writes land in call order.
 */
public class BillingHelper {
    /**
     * Tasks run one at a time, so a slow task delays every task queued after it.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
}
