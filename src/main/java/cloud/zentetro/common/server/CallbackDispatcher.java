/*
 * Delivers the outcome of a server call to a ServerCallback. The notify methods all reduce to
 * dispatch, passing a success flag, optional data and an error code. dispatch then posts the
 * matching onSuccess or onError call through ThreadUtil.runOnMainThread, and notifyRetry posts
 * onRetry the same way. A null callback is ignored in every path, so callers need not check for
 * one.
 */
package cloud.zentetro.common.server;

import cloud.zentetro.base.util.ThreadUtil;
import cloud.zentetro.common.report.reporter.ApiErrorReporter;

import response.BaseResponse;

/**
 * 服务器回调事件处理.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CallbackDispatcher {

    public static void reportApiError(String api,int errCode){
        ApiErrorReporter.reportApiError(api,errCode);
    }

    /**
     * 通知服务器访问失败.
     */
    public static void notifyFailure(ServerCallback callback) {
        // A failure without a specific code is reported as -1.
        notifyFailureWithCode(callback, -1);
    }

    /**
     * 通知服务器访问失败.
     */
    public static void notifyFailureWithCode(ServerCallback callback, int code) {
        dispatch(callback, null, false, code);
    }

    /**
     * 通知服务器访问成功.
     */
    public static void notifySuccessEmpty(ServerCallback callback) {
        // onSuccess receives null data here, so a callback must accept a null argument.
        dispatch(callback, null, true, 0);
    }

    /**
     * 通知服务器访问成功.
     */
    public static <T extends BaseResponse> void notifySuccess(ServerCallback<T> callback, T data) {
        dispatch(callback, data, true, 0);
    }

    /**
     * 通知重试.
     */
    public static void notifyRetry(ServerCallback callback) {
        if (null == callback) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onRetry();
            }
        });
    }

    /**
     * 调用服务器回调函数.
     */
    private static <T extends BaseResponse> void dispatch(final ServerCallback<T> callback, final T data, final boolean success, final int errorCode) {
        // Because of this check, notifySuccess and both failure methods do nothing for a null
        // callback.
        if (callback == null) {
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
