// Stand-in for the token encoding that the VPN servers expect (unknown): Base64 of the text's UTF-8 bytes.
package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TokenCodec {
    public static String encode(String token) {
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
