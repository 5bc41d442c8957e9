package response;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every API answer: code 0 means success, any other value is the server's error code.
 */
public class BaseResponse {
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
