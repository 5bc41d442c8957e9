/*
 * Builds a lowercase string of random hex digits.
 */
package cloud.zentetro.base.util;

import androidx.annotation.NonNull;

import java.util.Random;

public class HexIdGenerator
{
    @NonNull
    public static String randomHex(int length)
    {
        // Lengths below 1 are raised to 1, so randomHex(0) returns one digit.
        if (length < 1)
            length = 1;

        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < length; i++)
            sb.append(Integer.toHexString(new Random().nextInt(0X10)));
        
        return sb.toString().toLowerCase();
    }
}
