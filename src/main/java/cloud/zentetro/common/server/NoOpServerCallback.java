/*
 * An empty ServerCallback for callers that must pass a callback but ignore the error, success and
 * retry results.
 */
package cloud.zentetro.common.server;

import response.BaseResponse;

public class NoOpServerCallback implements ServerCallback {
    @Override
    public void onError(int code) {
    }

    @Override
    public void onSuccess(BaseResponse data) {
    }

    @Override
    public void onRetry() {
    }
}
