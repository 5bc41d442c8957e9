/*
 * Receives the outcome of a server call as an error code, parsed data or a retry request.
 */
package cloud.zentetro.common.server;

import response.BaseResponse;

public interface ServerCallback<T extends BaseResponse> {
    void onError(int code);

    void onSuccess(T data);
    
    void onRetry();
}
