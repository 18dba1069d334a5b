package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cache file for a URL is one file directly in the app's cache dir that can be written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheKeyHelperTest {
    @Test
    public void cacheFileLiesDirectlyInCacheDirAndCanBeWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Plain Base64 of this URL contains a '/', which would make a subdirectory.
        File file = new File(CacheKeyHelper.getCacheFilePath(context, "http://a.b/?a=1"));
        assertEquals(context.getCacheDir().getCanonicalFile(), file.getParentFile().getCanonicalFile());
        assertFalse(file.getName().contains("\n"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        assertEquals(1, file.length());
        // The same URL always maps to the same file.
        assertEquals(file.getPath(), CacheKeyHelper.getCacheFilePath(context, "http://a.b/?a=1"));
    }
}
