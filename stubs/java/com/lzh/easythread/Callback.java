// Stand-in for EasyThread (a JitPack library not served here): task life-cycle callback.
package com.lzh.easythread;

public interface Callback {
    void onError(String threadName, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
