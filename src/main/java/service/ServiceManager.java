/*
 * Keeps one process-wide binding to a core service and hands its interface to callers. connect
 * answers at once when the held binder is alive; otherwise it queues the callback and binds. When
 * the connection arrives, the interface is stored, and each queued callback is removed and invoked
 * once. On disconnect the interface is cleared and every registered disconnect listener is
 * notified. These listeners stay registered for later disconnects.
 */
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obsalor.tahiti.coreservice.bg.VpnService;

import debuglog.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ServiceManager {
    private static final String TAG = "ServiceManager";

    public interface ConnectCallback {
        void onConnected(CoreServiceExt service);
    }

    public interface DisconnectListener {
        void onDisconnected();
    }


    public static ServiceManager instance = null;

    public Context context;
    public CoreServiceExt coreService = null;
    public List<ConnectCallback> connectCallbacks = Collections.synchronizedList(new ArrayList<ConnectCallback>());
    public List<DisconnectListener> disconnectListeners = Collections.synchronizedList(new ArrayList<DisconnectListener>());

    public ServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null context. Otherwise the first call creates the shared instance from
     * the application context, and later calls ignore the context they pass.
     */
    public static synchronized ServiceManager getInstance(Context context) {
        if (context == null)
            return null;
        if (instance == null) {
            instance = new ServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    public void connect(@Nullable ConnectCallback connectCallback) {
        IInterface service = (IInterface) this.coreService;
        // A non-null interface is not enough, because its binder may have died; in that case
        // control falls through to rebinding.
        if (service != null && service.asBinder().isBinderAlive()) {
            if (connectCallback != null) {
                connectCallback.onConnected(this.coreService);
                return;
            }
            return;
        }
        if (connectCallback != null) {
            // A callback is queued only once, so it does not fire twice when the connection
            // arrives.
            if (!this.connectCallbacks.contains(connectCallback))
                this.connectCallbacks.add(connectCallback);
        }

        Intent intent = new Intent(this.context, VpnService.class);
        intent.setAction(".ACTION.CORE_SERVICE");

        // From API 14 the binding is also marked important, in addition to auto-creating the
        // service.
        int flags = Build.VERSION.SDK_INT >= 14 ? Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT : Context.BIND_AUTO_CREATE;
        try {
            boolean bindResult = this.context.bindService(intent, this.serviceConnection, flags);
            if (bindResult) {
                Logger.logInfo(TAG, "bind return success");
            } else if (!TextUtils.isEmpty(TAG)) {
                TextUtils.isEmpty("bind return false");
            }
        } catch (SecurityException e) {
            if (!TextUtils.isEmpty(TAG)) {
                TextUtils.isEmpty("bind caught security exception");
            }
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logInfo(TAG, "on service connected");
            ServiceManager.this.coreService = CoreServiceExt.Stub.asInterface(service);
            for (Iterator<ConnectCallback> itConnectCallback = ServiceManager.this.connectCallbacks
                    .iterator(); itConnectCallback
                         .hasNext(); ) {
                final ConnectCallback connectCallback = itConnectCallback.next();
                // Each callback is removed before it runs, so a later reconnect does not call it
                // again.
                itConnectCallback.remove();
                if (connectCallback != null) {
                    connectCallback.onConnected(ServiceManager.this.coreService);
                }
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.logInfo(TAG, "on service disconnected");
            // Clearing the interface makes the next connect call queue and rebind instead of using
            // the dead binder.
            ServiceManager.this.coreService = null;
            for (Iterator<DisconnectListener> itDisconnectListener = ServiceManager.this.disconnectListeners.iterator(); itDisconnectListener.hasNext(); ) {
                DisconnectListener disconnectListener = itDisconnectListener.next();
                if (disconnectListener != null) {
                    disconnectListener.onDisconnected();
                }
            }
        }
    };
    
    /**
     * Duplicates are ignored, so each listener is notified once per disconnect.
     */
    public void addDisconnectListener(DisconnectListener disconnectListener) {
        if (this.disconnectListeners.contains(disconnectListener) == false) {
            this.disconnectListeners.add(disconnectListener);
        }
    }
}
