/*
 * Draws a MaxiCode image from a hand-built codeword array and checks that MaxiCodeReader decodes
 * it only when told the image is a pure barcode. symbol() fills 144 six-bit codewords and adds
 * Reed-Solomon check words for the primary block and for each interleaved half of the secondary
 * block. It then places modules through the non-public BITNR map of ZXing's BitMatrixParser, read
 * by reflection, and PDF417Test.bitmap binarizes the result.
 */
package maxicode;

import static org.junit.Assert.*;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import org.junit.Test;
import java.lang.reflect.Field;
import java.util.Collections;
import pdf417.PDF417Test;

public class MaxiCodeReaderTest {
    /** Mode 4 symbol: "HELLO" in code set A, padded (33), with its Reed-Solomon check words. */
    private static BitMatrix symbol() throws Exception {
        int[] cw = new int[144];
        java.util.Arrays.fill(cw, 33);
        // The first codeword is the mode and the rest are letters as code-set-A values: H = 8, E =
        // 5, L = 12, O = 15.
        int[] text = {4, 8, 5, 12, 12, 15};
        System.arraycopy(text, 0, cw, 0, text.length);
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = java.util.Arrays.copyOf(cw, 20);
        // Codewords 0–9 are data, and encode writes their 10 check words into slots 10–19.
        rs.encode(primary, 10);
        System.arraycopy(primary, 10, cw, 10, 10);
        for (int odd = 0; odd < 2; odd++) {
            int[] half = new int[62];
            // Each half takes every second word from 20 on (k 0–41, 42 data words), and its 20
            // check words go back at the same stride for k 42–61, ending at 20 + 2 · 61 + 1 = 143.
            for (int k = 0; k < 42; k++) half[k] = cw[20 + 2 * k + odd];
            rs.encode(half, 20);
            for (int k = 42; k < 62; k++) cw[20 + 2 * k + odd] = half[k];
        }
        Class<?> parser = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
        Field f = parser.getDeclaredField("BITNR");
        f.setAccessible(true);
        int[][] bitnr = (int[][]) f.get(null);
        // Modules are 2x2 pixels, odd rows shifted by one pixel; two corner pixels fix the frame.
        BitMatrix image = new BitMatrix(69, 74);
        image.set(4, 4);
        image.set(64, 69);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // A negative map entry carries no data and is skipped; bit 0 is a codeword's most
                // significant of six bits, hence 5 − bit % 6.
                if (bit >= 0 && (cw[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    // For example, module x = 29 on even row y = 32 fills pixel columns 62–63 and
                    // rows 68–69.
                    image.setRegion(4 + 2 * x + (y & 1), 4 + 2 * y, 2, 2);
                }
            }
        }
        return image;
    }

    @Test
    public void decodesPureSymbol() throws Exception {
        assertEquals("HELLO", new MaxiCodeReader().decode(PDF417Test.bitmap(symbol()),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test(expected = NotFoundException.class)
    public void needsPureBarcodeHint() throws Exception {
        new MaxiCodeReader().decode(PDF417Test.bitmap(symbol()));
    }
}
