package response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the receipt check; the server echoes the nonce that the request carried.
 */
public class CheckResponse extends BaseResponse {
    @SerializedName("nonce")
    private String nonce;

    public String getNonce() {
        return nonce;
    }
}
