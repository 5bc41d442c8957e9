/*
 * Checks that decoding a File at a 1 by 1 size returns a resource whose get() is that same File
 * object.
 */
package app.loader.file;

import static org.junit.Assert.*;
import com.bumptech.glide.load.Options;
import org.junit.Test;
import java.io.File;

public class FileModelLoaderFactoryTest {
    @Test
    public void decodesFileToItsResource() {
        File file = new File("photo.png");
        assertSame(file, new FileModelLoaderFactory().decode(file, 1, 1, new Options()).get());
    }
}
