/*
 * Keeps one lazily created ad platform object per placement name for each ad kind, behind a
 * process-wide singleton. Each getter looks the placement up in its own map and, on a miss,
 * creates and stores a fresh instance. Repeated calls with the same placement therefore return the
 * same object, along with whatever ad it has loaded. A null or empty placement returns null and
 * leaves every map untouched.
 */
package com.free.iab.vip.ad.platform;

import android.text.TextUtils;

import java.util.HashMap;

public class AdPlatformRegistry {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdPlatformRegistry instance;
    private HashMap<String, AdMobPlatform> states = new HashMap<>();
    /**
     * Separate from states, so getState and getAltState hand out two different AdMobPlatform
     * objects for the same placement.
     */
    private HashMap<String, AdMobPlatform> altStates = new HashMap<>();
    private HashMap<String, CustomAdPlatform> customPlatforms = new HashMap<>();
    private HashMap<String, FacebookAdPlatform> facebookPlatforms = new HashMap<>();
    private HashMap<String, BannerAdPlatform> bannerPlatforms = new HashMap<>();

    /**
     * Synchronized so that two threads racing on the first call cannot each build a registry with
     * its own maps.
     */
    public static synchronized AdPlatformRegistry getInstance() {
        if (null == instance) {
            instance = new AdPlatformRegistry();
        }

        return instance;
    }

    private AdPlatformRegistry() {
        // No instances allowed from external callers
    }

    public AdMobPlatform getState(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }

        AdMobPlatform state = states.get(placement);
        if (state == null) {
            state = new AdMobPlatform();
            states.put(placement, state);
        }

        return state;
    }

    public AdMobPlatform getAltState(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }

        AdMobPlatform state = altStates.get(placement);
        if (state == null) {
            state = new AdMobPlatform();
            altStates.put(placement, state);
        }

        return state;
    }

    public CustomAdPlatform getCustomPlatform(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }

        CustomAdPlatform customState = customPlatforms.get(placement);
        if (customState == null) {
            customState = new CustomAdPlatform();
            customPlatforms.put(placement, customState);
        }

        return customState;
    }

    public FacebookAdPlatform getFacebookPlatform(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }

        FacebookAdPlatform state = facebookPlatforms.get(placement);
        if (state == null) {
            state = new FacebookAdPlatform();
            facebookPlatforms.put(placement, state);
        }

        return state;
    }

    /**
     * Declared to return the base AdPlatform type, although the map stores BannerAdPlatform
     * instances.
     */
    public AdPlatform getBannerPlatform(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return null;
        }

        BannerAdPlatform state = bannerPlatforms.get(placement);
        if (state == null) {
            state = new BannerAdPlatform();
            bannerPlatforms.put(placement, state);
        }

        return state;
    }

    public AdPlatform findPlatform(String placement) {
        return null;
    }
}
