/*
 * Packs a server address into a 16-byte handshake block. It uses two fresh 4-byte random masks,
 * and each mask is followed by the first four US-ASCII bytes of the address XORed with that mask,
 * so the same four address bytes appear twice under different masks. An address shorter than four
 * bytes and a failed encoding lookup both end in VpnServerNotResolvedException.
 */
package app.handshake;

import com.obsalor.tahiti.coreservice.connection.VpnServerNotResolvedException;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class HandshakeEncoder {

    public static byte[] encodeHandshake(String serverAddress) throws VpnServerNotResolvedException {
        // Layout of the 16 bytes:
        // 0..3   first random mask
        // 4..7   first four address bytes XOR first mask
        // 8..11  second random mask
        // 12..15 first four address bytes XOR second mask
        byte[] handshakeBuffer = new byte[16];

        byte randomHead[] = new byte[4];
        new Random().nextBytes(randomHead);

        byte randomTimes[] = new byte[4];
        new Random().nextBytes(randomTimes);

        try {
            byte serverAddressBytesTemp[] = serverAddress.getBytes("US-ASCII");

            // The loop reads address bytes 0 to 3, so anything shorter is rejected here rather
            // than overrunning the array; bytes past the fourth are ignored.
            if(serverAddressBytesTemp.length < 4){
                throw new VpnServerNotResolvedException();
            }

            int verifyDataIndex = 0;

            // index advances together with i on every pass, so each of the 16 positions falls into
            // exactly one of the four ranges below.
            int index = 0;
            for (int i = 0; i < 16; i++) {

                if (index >= 0 && index < 4) {
                    handshakeBuffer[i] = randomHead[i];
                }

                if (index >= 4 && index < 8) {
                    verifyDataIndex = i - 4;
                    byte server_addr_byte = serverAddressBytesTemp[verifyDataIndex];
                    // Worked example: an address starting with '1' (0x31) and mask byte 0x05
                    // stores 0x34, and XORing 0x34 with the same mask gives 0x31 back.
                    byte verifyData =(byte) (server_addr_byte ^ (randomHead[verifyDataIndex]));
                    handshakeBuffer[i] = verifyData;
                }

                if (index >= 8 && index < 12) {
                    handshakeBuffer[i] = randomTimes[index - 8];
                }

                if (index >= 12 && index < 16) {
                    verifyDataIndex = i - 12;
                    byte server_addr_byte = serverAddressBytesTemp[verifyDataIndex];
                    byte verifyData = (byte) (server_addr_byte ^ (randomTimes[verifyDataIndex]));
                    handshakeBuffer[i] = verifyData;
                }

                index++;

            }

            return handshakeBuffer;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only after the encoding exception has been caught and printed.
        throw new VpnServerNotResolvedException();
    }


}
