// Stand-in for Facebook Audience Network, not served: an ad object.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdLoaded();

    void destroy();
}
