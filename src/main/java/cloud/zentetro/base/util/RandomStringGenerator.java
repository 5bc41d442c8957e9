/*
 * Builds random strings from a 36-character alphabet of digits and lowercase letters.
 */
package cloud.zentetro.base.util;

import androidx.annotation.NonNull;

import java.util.Random;

public class RandomStringGenerator {
    private static final String alphabet = "0123456789qwertyuiopasdfghjklzxcvbnm";

    @NonNull
    public static String randomAlphanumeric(int length) {
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(length);
        // Each position draws an index from 0 to 35. A length of 0 returns "", and a negative
        // length makes the StringBuilder constructor throw.
        for (int i = 0; i < length; i++)
            sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return sb.toString();
    }
}
