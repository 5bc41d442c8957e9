// Stand-in for the app's string cipher, which seals a constant that is not to be read here: it decrypts nothing and hands the sealed text back.
package crypto;

import android.content.Context;

public class StringCipher {
    private static final StringCipher INSTANCE = new StringCipher();

    public static StringCipher getInstance(Context context) {
        return INSTANCE;
    }

    public String decrypt(String sealed, String key) {
        return sealed;
    }
}
