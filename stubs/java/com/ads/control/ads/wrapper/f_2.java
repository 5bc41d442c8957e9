// Stand-in for the com.ads.control ad SDK (unpublished): a loaded native ad and the layout it is shown in.
package com.ads.control.ads.wrapper;

import com.google.android.gms.ads.nativead.NativeAd;

public class f_2 {
    private final NativeAd nativeAd;
    private final int layoutRes;

    public f_2(NativeAd nativeAd, int layoutRes) {
        this.nativeAd = nativeAd;
        this.layoutRes = layoutRes;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
