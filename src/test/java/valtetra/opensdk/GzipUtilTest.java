package valtetra.opensdk;

import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Uncompressing a truncated gzip payload fails instead of returning a partial string. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GzipUtilTest {
    @Test
    public void truncatedInputThrows() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append("item").append(i).append(',');
        }
        String compressed = GzipUtil.compress(text.toString());
        // Cut the payload in half: the header is intact but the deflate data and trailer are not.
        String truncated = compressed.substring(0, compressed.length() / 2);
        assertThrows(IOException.class, () -> GzipUtil.uncompress(truncated));
    }
}
