/*
 * Sends requests to the server and reports each result through a ResultCallback. One shared
 * instance, built from the application Context, owns an HttpClientHolder with fixed timeouts and
 * no proxy. postFormAsync sends a GET whose query holds common device and channel fields plus the
 * caller's parameters. postJsonAsync sends an encrypted POST body with those fields and a few
 * more. Each send runs on a new thread because the helpers block in Call.execute, and both hand
 * the response to ResponseHandler.handleResponse. popPair and toPair build the host and port pairs
 * that ServerUrlBuilder.buildUrl takes.
 */
package cloud.zentetro.common.server;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.HexIdGenerator;
import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.base.util.ServiceState;
import cloud.zentetro.common.util.ChannelUtil;
import cloud.zentetro.common.util.CommonUtil;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import response.BaseResponse;
import http.HttpClientBuilder;
import http.HttpClientHolder;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import crypto.CryptoUtil;

public class ServerClient {

    private static ServerClient instance;
    private Context context;

    private HttpClientHolder client = null;

    private ServerClient(Context appContext) {
        context = appContext;
        initClient();
    }

    /**
     * Synchronized so that two first calls cannot build two instances. Only the application
     * Context is kept, and later calls ignore their context argument.
     */
    public synchronized static ServerClient getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ServerClient(context.getApplicationContext());
        }
        return instance;
    }

    private void initClient() {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.connectTimeout = 8000L;
        builder.readTimeout = 30000L;
        builder.writeTimeout = 30000L;
        builder.proxy = null;
        client = new HttpClientHolder(builder);
    }

    private void sendForm(String url, Map params, ResultCallback callback, Class clazz) {//发送GET请求
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        builder.addQueryParameter("cv", ServerInfo.getInstance().getHost());
        builder.addQueryParameter("cnl", ChannelUtil.getInstance().getChannel());
        builder.addQueryParameter("pkg", ServerInfo.getInstance().getRegion());
        // While ServiceState reports a connection, fixed mcc, mnc and lang values replace the ones
        // read from the device.
        if (ServiceState.getConnected()) {
            builder.addQueryParameter("mcc", "510");
            builder.addQueryParameter("mnc", "0");
            builder.addQueryParameter("lang", "en");
        } else {
            builder.addQueryParameter("mcc", DeviceInfo.getMcc(context));
            builder.addQueryParameter("mnc", DeviceInfo.getMnc(context));
            builder.addQueryParameter("lang", DeviceInfo.getLanguageCode(context));
        }
        // Caller parameters are added after the common ones. addQueryParameter appends rather than
        // replaces, so a caller key such as cv gives the query two cv entries. Keys and values are
        // cast to String, so the map must hold only strings.
        for(Iterator iter = params.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            builder.addQueryParameter(key, value);
        }
        String serverUrl = builder.build().toString();

        // Call.execute blocks until the response arrives, which is why postFormAsync runs this on
        // its own thread. The try-with-resources closes the Response after handleResponse has read
        // it.
        Call call = client.newGetCall(serverUrl, null);
        try {
            try (Response resp = call.execute()) {
                ResponseHandler.handleResponse(context, url, callback, resp, clazz);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ResponseHandler.notifyResult(callback, false, -11, null, null, null);
        }
    }

    private void sendJson(String url, Map params, ResultCallback callback, Class clazz) {//发送加密POST请求
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cv", ServerInfo.getInstance().getHost());
        jsonObject.addProperty("cnl", ChannelUtil.getInstance().getChannel());
        jsonObject.addProperty("pkg", ServerInfo.getInstance().getRegion());
        // Unlike the GET query, the JSON body also carries did, ts and adid.
        jsonObject.addProperty("did", DeviceInfo.getDeviceId(context));
        jsonObject.addProperty("ts", CommonUtil.currentTimestamp10());
        if (ServiceState.getConnected()) {
            jsonObject.addProperty("adid", "s1");
            jsonObject.addProperty("mcc", "510");
            jsonObject.addProperty("mnc", "0");
            jsonObject.addProperty("lang", "en");
        } else {
            jsonObject.addProperty("adid", CommonUtil.getAdId(context));
            jsonObject.addProperty("mcc", DeviceInfo.getMcc(context));
            jsonObject.addProperty("mnc", DeviceInfo.getMnc(context));
            jsonObject.addProperty("lang", DeviceInfo.getLanguageCode(context));
        }
        // JsonObject.addProperty replaces an existing member, so here a caller key such as cv
        // overrides the common value, unlike in the GET query.
        for (Iterator iter = params.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            jsonObject.addProperty(key, value);
        }
        Map<String, String> headers = new HashMap<>();
        // A new IV is made for every request. It is sent in the Enciv header and used to encrypt
        // the body, while the response is decrypted with the Enciv header the server returns.
        String enciv = HexIdGenerator.randomHex(16);
        headers.put(ResponseHandler.HEADER_ENCIV, enciv);//请求加密用的IV
        headers.put(ResponseHandler.HEADER_PKG, ServerInfo.getInstance().getRegion());
        String postJsonStr = jsonObject.toString();
        try {
            AppLogger.logVerbose("api post = " + postJsonStr);
            String value = CryptoUtil.encrypt(context, postJsonStr, enciv);
            Call call = client.newPostCall(builder.build().toString(), headers, value);
            try (Response resp = call.execute()) {
                ResponseHandler.handleResponse(context, url, callback, resp, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ResponseHandler.notifyResult(callback, false, -11, null, null, null);
        }
    }

    /**
     * Removes the first host from the caller's list and pairs it with DEFAULT_PORT, or returns
     * null for a null or empty list. For example, with hosts a and b, repeated calls give a, then
     * b, then null.
     */
    public static Pair<String, Integer> popPair(List<String> list) {
        if (null != list && list.size() > 0) {
            String host = list.get(0);
            list.remove(0);
            return toPair(host);
        }
        return null;
    }

    /**
     * Always pairs the host with DEFAULT_PORT, so ServerUrlBuilder.buildUrl leaves the port out of
     * the URL.
     */
    public static Pair<String, Integer> toPair(String host) {
        return new Pair<String, Integer>(host, ServerUrlBuilder.DEFAULT_PORT);
    }


    /**
     * 异步发起GET请求.
     */
    public <T extends BaseResponse> void postFormAsync(@NonNull String url, ResultCallback<T> callback, Class<T> clazz, Map<String, String> params) {
        // Sends a GET through sendForm on a newly started thread.
        new Thread(() -> sendForm(url, params, callback, clazz)).start();
    }

    /**
     * 异步发起加密POST请求.
     */
    public <T extends BaseResponse> void postJsonAsync(@NonNull String url, ResultCallback<T> callback, Class<T> clazz, Map<String, String> params) {
        new Thread(() -> sendJson(url, params, callback, clazz)).start();
    }

}
