/*
 * Round-trips a text through PDF417Writer and PDF417Reader, and supplies bitmap(), which
 * MaxiCodeReaderTest also uses.
 */
package pdf417;

import static org.junit.Assert.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;

public class PDF417Test {
    public static BinaryBitmap bitmap(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        // Index i maps to column i % w and row i / w, and set modules become opaque black on
        // opaque white, giving the binarizer full contrast.
        for (int i = 0; i < px.length; i++) px[i] = m.get(i % w, i / w) ? 0xFF000000 : 0xFFFFFFFF;
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void encodesAndDecodesBack() throws Exception {
        BitMatrix matrix = new PDF417Writer().encode("Hello PDF417 12345", BarcodeFormat.PDF_417, 400, 120);
        assertEquals("Hello PDF417 12345", new PDF417Reader().decode(bitmap(matrix)).getText());
        // decodeMultiple must find exactly one symbol in the same image.
        assertEquals(1, new PDF417Reader().decodeMultiple(bitmap(matrix)).length);
    }
}
