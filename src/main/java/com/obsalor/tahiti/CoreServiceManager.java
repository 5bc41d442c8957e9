/*
 * Process-wide singleton that keeps one binder callback registered with the core service through
 * ServiceManager and turns its events into LiveData. Service callbacks write the connected flag,
 * state, traffic, ping and log streams, using setValue on the main thread and postValue elsewhere,
 * so observers get values on the main thread. When ServiceManager reports a disconnect, the
 * callback is unregistered and registered again. Work that needs the service, such as reading the
 * current server or selecting a profile, is passed as a lambda to ServiceManager.connect, which
 * hands it the service or null; every lambda ignores null.
 */
package com.obsalor.tahiti;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.ping.PingResult;

import debuglog.Logger;
import debuglog.MainHandlerHolder;
import service.CoreServiceCallback;
import service.CoreServiceExt;
import service.ServiceManager;
import vpn.service.VipStatus;

public class CoreServiceManager {
    private static final String TAG = "TahitiCoreServiceStateInfoManager";

    /**
     * Lazily created by getInstance; the static synchronized method guards the null check so only
     * one instance is built.
     */
    private static CoreServiceManager INSTANCE = null;

    private MutableLiveData<Boolean> connectedData = new MutableLiveData();
    private MutableLiveData<CoreServiceState> stateData = new MutableLiveData();
    private MutableLiveData<TrafficStats> trafficData = new MutableLiveData();
    private MutableLiveData<String> messageData = new MutableLiveData();

    private MutableLiveData<PingResult> pingData = new MutableLiveData();

    /**
     * Kept in a field so one listener object is added; it repeats the callback registration after
     * each disconnect.
     */
    private ServiceManager.DisconnectListener listener = () -> onServiceDisconnected();

    /**
     * One stub is shared by every register and unregister call, so unregistering removes the same
     * object that was registered.
     */
    private CoreServiceCallback callback;

    private ServiceManager service;

    public synchronized static CoreServiceManager getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            // The application context is used so the singleton does not hold on to an Activity.
            INSTANCE = new CoreServiceManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private CoreServiceManager(@NonNull Context context) {
        callback = new CoreServiceCallback.CoreServiceCallbackStub() {

            @Override
            public void onPingResult(long clientId, PingResult result) throws RemoteException {
                // Ping, traffic and log events are only published for client id 0, and other ids
                // return early; state changes below are not filtered by id.
                if (clientId != 0) {
                    return;
                }

                // setValue is only allowed on the main thread; postValue hands the value over to
                // it, and several posts made before it runs collapse into the last one.
                if (MainHandlerHolder.isMainThread()) {
                    pingData.setValue(result);
                } else {
                    pingData.postValue(result);
                }
            }

            @Override
            public void notifyStateChanged(long clientId, int state, int errCode, int progress) {
                Logger.logInfo(TAG, "stateChanged@profileId: "+clientId+", state: "+state+", errCode: "+errCode+", progress: " + progress);

                if (MainHandlerHolder.isMainThread()) {
                    // Both streams come from the same state code, so connectedData matches
                    // stateData; VipStatus decides which codes count as connected.
                    connectedData.setValue(VipStatus.isConnected(state));
                    stateData.setValue(new CoreServiceState(state, errCode, progress));
                } else {
                    connectedData.postValue(VipStatus.isConnected(state));
                    stateData.postValue(new CoreServiceState(state, errCode, progress));
                }
            }

            @Override
            public void onTrafficStats(long clientId, TrafficStats stats) {
                // The log line is written before the id check, so it also records traffic for
                // other client ids.
                Logger.logInfo(TAG,
                        "trafficUpdated@profileId: "+clientId
                                +", rxRate: "+stats.getRxRate()
                                +", txRate: "+stats.getTxRate()
                                +", rxTotal: "+stats.getRxTotal()
                                +", txTotal: " + stats.getTxTotal());

                if (clientId != 0) {
                    return;
                }
                if (MainHandlerHolder.isMainThread()) {
                    trafficData.setValue(stats);
                } else {
                    trafficData.postValue(stats);
                }
            }

            @Override
            public void onLogMessage(long clientId, String message) throws RemoteException {
                if (clientId != 0) {
                    return;
                }
                if (MainHandlerHolder.isMainThread()) {
                    messageData.setValue(message);
                } else {
                    messageData.postValue(message);
                }
            }
        };

        service = ServiceManager.getInstance(context);
        service.addDisconnectListener(listener);

        // Unregister is requested before register, the same pair used after a disconnect, so the
        // last request made is the registration.
        unregisterCallbacks();
        registerCallbacks();
    }

    /**
     * After a disconnect the callback is unregistered and then registered again for the next
     * connection.
     */
    private void onServiceDisconnected() {
        unregisterCallbacks();
        registerCallbacks();
    }

    private void registerCallback(CoreServiceExt coreService) {
        if (coreService == null) {
            return;
        }
        try {
            // The stub is registered under id 1000; a RemoteException is only printed, and no
            // retry happens until the next disconnect.
            coreService.registerCallbackWithId(callback, 1000L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void unregisterCallback(CoreServiceExt coreService) {
        if (coreService == null) {
            return;
        }
        try {
            coreService.unregisterCallback(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void registerCallbacks() {
        service.connect(coreService -> registerCallback(coreService));
    }

    private void unregisterCallbacks() {
        service.connect(coreService -> unregisterCallback(coreService));
    }

    public LiveData<Boolean> getConnectedData() {
        // Each call returns a new wrapper that skips a value equal to the previous one, so
        // repeated connected or disconnected states do not notify observers again.
        return Transformations.distinctUntilChanged(connectedData);
    }

    private static void setProfile(int profileID, CoreServiceExt coreService) {
        if (coreService == null) {
            return;
        }
        try {
            coreService.setMode(profileID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void loadServerInto(MutableLiveData<VPNServer> data, CoreServiceExt coreService) {
        if (coreService == null) {
            return;
        }
        try {
            // setValue requires the main thread, so this relies on connect invoking the lambda
            // there.
            data.setValue(coreService.getVpnServer());
        } catch (RemoteException e) {
            e.printStackTrace();
            // On a remote failure observers receive null; when coreService is null, no value is
            // set at all.
            data.setValue(null);
        }
    }

    public LiveData<VPNServer> getServer() {
        // A fresh LiveData per call, filled once when connect delivers the service; callers should
        // observe it instead of reading getValue right away.
        MutableLiveData<VPNServer> data = new MutableLiveData();
        service.connect(coreService -> loadServerInto(data, coreService));
        return data;
    }

    public LiveData<CoreServiceState> getStateData() {
        return stateData;
    }

    public LiveData<PingResult> getPingData() {
        return pingData;
    }

    public LiveData<String> getMessageData() {
        return messageData;
    }

    public LiveData<TrafficStats> getTrafficData() {
        return trafficData;
    }

    /**
     * The names that other parts read the same data under.
     */
    public LiveData<CoreServiceState> getServiceState() {
        return getStateData();
    }

    public LiveData<CoreServiceState> getStateLiveData() {
        return getStateData();
    }

    public LiveData<TrafficStats> getTrafficStats() {
        return getTrafficData();
    }

    public LiveData<VPNServer> getConnectedServer() {
        return getServer();
    }

    public boolean selectProfile(int profileID) {
        service.connect(coreService -> setProfile(profileID, coreService));
        // Returns true once the request is handed to connect; it does not report whether setMode
        // ran or succeeded.
        return true;
    }
}
