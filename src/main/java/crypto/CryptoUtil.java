package crypto;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cloud.zentetro.common.R;

/**
 * AES/CBC/PKCS5Padding under the app's key (the setting api_crypto_key) with a 16-character IV,
 * Base64 text outside. The API client and server speak it, and the subscription cache keeps its
 * data in it.
 */
public class CryptoUtil {

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(Context context, String plain, String iv) {
        try {
            // A null text throws inside the try, so it also ends as null.
            byte[] data = cipher(context, Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the data is not Base64 or was not encrypted under this key and IV.
     */
    public static String decrypt(Context context, String data, String iv) {
        try {
            byte[] plain = cipher(context, Cipher.DECRYPT_MODE, iv).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The package check's expected value is hidden in two keys whose scheme is not in the tree.
     * No decoder is written, so the value stays unknown (null) and the check does not pass.
     */
    public static String decode(Context context, String keyA, String keyB) {
        return null;
    }

    private static Cipher cipher(Context context, int mode, String iv) throws Exception {
        // The key is the setting's UTF-8 bytes, which must be 16, 24 or 32 long for AES. Any other
        // length makes init throw, and both calls then return null.
        byte[] key = context.getString(R.string.api_crypto_key).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be exactly 16 bytes as UTF-8. Non-ASCII characters take more bytes and make
        // init throw.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
