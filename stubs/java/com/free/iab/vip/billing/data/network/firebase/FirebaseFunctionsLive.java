// Stand-in for the live Firebase Functions purchase backend (not rebuilt): the same unpaid answers
// as the ServerFunctionsImpl stand-in.
package com.free.iab.vip.billing.data.network.firebase;

public class FirebaseFunctionsLive extends ServerFunctionsImpl {
    private static final FirebaseFunctionsLive INSTANCE = new FirebaseFunctionsLive();

    public static FirebaseFunctionsLive getInstance() {
        return INSTANCE;
    }
}
