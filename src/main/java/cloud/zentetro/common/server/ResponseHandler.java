/*
 * Turns an OkHttp response into a single ResultCallback call. handleResponse checks its inputs and
 * reads the body as UTF-8. It decrypts the body with CryptoUtil, using the IV from the Enciv
 * response header, and parses the plain text with Gson into the requested BaseResponse subclass.
 * Every branch ends in notifyResult, which posts onResult through ThreadUtil.runOnMainThread.
 * Failures carry negative codes: -12 for no Context, -13 for no response, -14 for an empty
 * decryption result, -15 when Gson yields null, and -16 for any exception while reading,
 * decrypting or parsing.
 */
package cloud.zentetro.common.server;

import android.content.Context;
import android.text.TextUtils;

import cloud.zentetro.base.util.ThreadUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

import okhttp3.Response;

import crypto.CryptoUtil;
import response.BaseResponse;

/**
 * 服务器响应与回调处理.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ResponseHandler {

    public static final String HEADER_ENCIV = "Enciv";
    public static final String HEADER_PKG = "Pkg";

    /**
     * 通知主线程返回结果.
     *
     * @param callback 返回的Callback
     * @param success  返回成功或失败
     * @param code     返回的code
     * @param data     返回结果, 网络错误或解析错误时为空
     * @param content  返回内容
     * @param iv       响应头中的Enciv
     */
    public static <T extends BaseResponse> void notifyResult(ResultCallback<T> callback, boolean success, int code,
        T data, String content, String iv) {
        if (null == callback) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(success, code, data, content, iv);
            }
        });
    }

    /**
     * 处理okhttp3请求返回结果.
     *
     * @param ctx      Context上下文
     * @param url      请求的URL
     * @param callback 返回的Callback
     * @param resp     okhttp3的Response请求结果
     * @param clazz    返回结果Class
     */
    public static <T extends BaseResponse> void handleResponse(Context ctx, String url, ResultCallback<T> callback, Response resp,
        Class<T> clazz) {
        if (ctx == null) {
            notifyResult(callback, false, -12, null, null, null);
            return;
        }
        if (resp == null) {
            notifyResult(callback, false, -13, null, null, null);
            return;
        }
        if (resp.isSuccessful()) {
            try {
                String value = new String(resp.body().bytes(), StandardCharsets.UTF_8);
                String enciv = resp.header(HEADER_ENCIV);
                String strResp = CryptoUtil.decrypt(ctx, value, enciv);
                if (TextUtils.isEmpty(strResp)) {
                    notifyResult(callback, false, -14, null, null, null);
                    return;
                }
                // serializeNulls only affects writing JSON, so for this fromJson call the Gson
                // instance parses like a default one.
                Gson gson = new GsonBuilder().serializeNulls().create();
                T response = gson.fromJson(strResp, clazz);
                if (response == null) {
                    notifyResult(callback, false, -15, null, null, null);
                } else {
                    // On success the code comes from inside the parsed body, not from the HTTP
                    // status. The content is the raw body text before decryption, passed along
                    // with its Enciv value.
                    notifyResult(callback, true, response.getCode(), response, value, enciv);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                notifyResult(callback, false, -16, null, null, null);
            }
        } else {
            // A non-2xx HTTP status is passed through as the code. A 404, for example, reaches
            // onResult as success false with code 404 and no data.
            notifyResult(callback, false, resp.code(), null, null, null);
        }
    }
}
