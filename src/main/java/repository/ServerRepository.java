package repository;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.constants.ApiConfig;
import app.settings.SettingsStore;
import cloud.zentetro.common.server.CallbackDispatcher;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.ServerUrlBuilder;
import crypto.CryptoUtil;
import events.AppEvents;
import model.ServerResult;
import response.BaseResponse;
import version.VersionResult;

/**
 * The server list and the version info from the API server, and the API hosts to fall back over.
 * The first getInstance fetches both through ServerClient: from the default region, then from each
 * host in turn. This run's answer is the primary result; the last good answer of an earlier run,
 * kept as it came (encrypted, with its IV), is the fallback.
 */
public class ServerRepository {
    private static final String SERVERS_PATH = "api/servers";
    private static final String VERSION_PATH = "api/version";
    private static final String KEY_PREFIX = "key_server_repository_";

    private static ServerRepository instance;

    private final Context context;
    private final ServerResult fallbackResult;
    private volatile ServerResult primaryResult;
    private volatile VersionResult versionResult;
    /**
     * Opens once, when the version fetch answers or every host has failed. Later refreshes do not
     * close it again.
     */
    private final CountDownLatch versionFetched = new CountDownLatch(1);

    private ServerRepository(Context context) {
        this.context = context;
        // Loaded once and never replaced in this run, so an answer saved now becomes the fallback
        // only on the next launch.
        fallbackResult = load(SERVERS_PATH, ServerResult.class);
        // Starts as the stored value until this run's fetch replaces it.
        versionResult = load(VERSION_PATH, VersionResult.class);
    }

    public static synchronized ServerRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ServerRepository(context.getApplicationContext());
            // instance is set before refresh because refresh calls getHosts, which calls
            // getInstance. The lock is reentrant, so this thread passes through and gets the new
            // instance instead of recursing.
            instance.refresh();
        }
        return instance;
    }

    /**
     * A mutable copy of the API hosts of the primary result, else of the fallback; callers remove
     * the hosts they have tried.
     */
    public static List<String> getHosts(Context context) {
        ServerRepository repository = getInstance(context);
        ServerResult result = repository.primaryResult;
        // A primary answer that came with a non-zero code is not used for hosts.
        if (result == null || result.getCode() != 0) {
            result = repository.fallbackResult;
        }
        // A new list each call, so two fetches never pop hosts from the same list.
        List<String> hosts = new ArrayList<>();
        if (result != null && result.getHosts() != null) {
            hosts.addAll(result.getHosts());
        }
        return hosts;
    }

    public ServerResult getPrimaryResult() {
        return primaryResult;
    }

    public ServerResult getFallbackResult() {
        return fallbackResult;
    }

    /**
     * This run's version info, else the stored one when no host answers. Off the main thread it
     * first waits (up to a minute) for this run's fetch to end; the main thread, which delivers
     * the answer, gets what is there now.
     */
    public VersionResult getVersionResult() {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The await's result is ignored. After a minute, whatever value is present is
                // returned.
                versionFetched.await(1, TimeUnit.MINUTES);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        return versionResult;
    }

    /**
     * Fetches the server list and the version info again.
     */
    public void refresh() {
        // Each fetch gets its own copy of the hosts. The server-list fetch goes first.
        fetch(SERVERS_PATH, ServerResult.class, ApiConfig.defaultRegion, getHosts(context));
        fetch(VERSION_PATH, VersionResult.class, ApiConfig.defaultRegion, getHosts(context));
    }

    private <T extends BaseResponse> void fetch(String path, Class<T> clazz, Pair<String, Integer> host, List<String> hosts) {
        ServerClient.getInstance(context).postJsonAsync(ServerUrlBuilder.buildUrl(host, path),
                (success, code, result, content, iv) -> {
                    // As InstallReporter: a transport failure moves on to the next host.
                    if (!success || TextUtils.isEmpty(content)) {
                        // With no host left, the error is reported, and version waiters are
                        // released rather than left to wait out the minute.
                        if (hosts.isEmpty()) {
                            CallbackDispatcher.reportApiError(path, code);
                            if (clazz == VersionResult.class) {
                                versionFetched.countDown();
                            }
                        } else {
                            // popPair removes a host from the list, so each failure shortens it
                            // and the retries end.
                            fetch(path, clazz, ServerClient.popPair(hosts), hosts);
                        }
                        return;
                    }
                    // Set even for a non-zero code. getHosts then falls back instead.
                    if (result instanceof ServerResult) {
                        primaryResult = (ServerResult) result;
                        // The home screen reloads its list on this.
                        EventBus.getDefault().post(new AppEvents.ServersUpdatedEvent());
                    } else {
                        versionResult = (VersionResult) result;
                        versionFetched.countDown();
                    }
                    // Only answers with code 0 are stored. They are kept as received, encrypted
                    // with their IV, which is the form load decrypts.
                    if (code == 0) {
                        SettingsStore store = SettingsStore.getInstance(context);
                        store.putString(KEY_PREFIX + path, content);
                        store.putString(KEY_PREFIX + path + "_iv", iv);
                    }
                }, clazz, new HashMap<>());
    }

    /**
     * Returns the stored answer for path, or null when nothing was stored or it does not decrypt.
     */
    private <T> T load(String path, Class<T> clazz) {
        SettingsStore store = SettingsStore.getInstance(context);
        String content = store.getString(KEY_PREFIX + path, "");
        String iv = store.getString(KEY_PREFIX + path + "_iv", "");
        // Both the content and its IV are needed to decrypt.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(iv)) {
            return null;
        }
        String json = CryptoUtil.decrypt(context, content, iv);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, clazz);
    }
}
