package com.obsalor.tahiti;

import android.os.RemoteException;

import com.obsalor.tahiti.coreservice.ping.PingResult;

/**
 * The ping half of the core service callback, which its stub implements.
 */
public interface ServiceCallbackImpl {
    /**
     * Called across the binder, so it may throw RemoteException.
     */
    void onPingResult(long id, PingResult result) throws RemoteException;
}
