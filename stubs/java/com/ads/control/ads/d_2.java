// Stand-in for the com.ads.control ad SDK (unpublished): the native-ad load callback (c: failed, u: loaded).
package com.ads.control.ads;

import com.ads.control.ads.wrapper.b_2;
import com.ads.control.ads.wrapper.f_2;

public class d_2 {
    public void c(b_2 error) {
    }

    public void u(f_2 ad) {
    }
}
