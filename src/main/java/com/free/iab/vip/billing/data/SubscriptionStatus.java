package com.free.iab.vip.billing.data;

/**
 * One subscription as the purchase server and the store know it. purchased is true only while
 * the store holds a purchase of this sku; token is that purchase's token.
 */
public class SubscriptionStatus {
    public String sku;
    public String token;
    public boolean purchased;

    @Override
    public String toString() {
        // Leaves out token, so a logged status shows only the sku and the flag.
        return "{" + sku + ", purchased=" + purchased + "}";
    }
}
