/*
 * Receives a raw server result: a success flag, a return code, the parsed body, the raw content
 * and the response IV.
 */
package cloud.zentetro.common.server;

import response.BaseResponse;

public interface ResultCallback<T extends BaseResponse> {
    void onResult(boolean success,int retcode,T result, String content,String iv);
}
