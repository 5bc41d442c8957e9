// Stand-in for Google Mobile Ads (AdMob): the key class of AdMob's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
