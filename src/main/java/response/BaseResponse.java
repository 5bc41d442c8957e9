package response;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the API's Gson answers: the result code.
 */
public class BaseResponse {
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
