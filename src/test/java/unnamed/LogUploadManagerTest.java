/*
 * Fills the app's external "log" directory with two 4 MB random logs, runs zipLogFiles twice and
 * opens the archive the second run returns to check it still holds a zip for each log. The shared
 * ContextUtil context is switched to the test application and put back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.android.thememanager.TestHost;
import com.wx.desktop.core.util.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A second log upload, after the first has left a zip beside each log, still packs every log:
 * each zip counts once toward the 10 MB limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogUploadManagerTest {
    private final Application previous = ContextUtil.getContext();

    @After
    public void restoreContext() {
        ContextUtil.setContext(previous);
    }

    @Test
    public void secondUploadKeepsEveryLogFile() throws Exception {
        TestHost.androidSecurity();
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        File logDir = new File(app.getExternalFilesDir("").getCanonicalPath() + "/log");
        // mkdirs returns false when the directory already exists, so isDirectory lets a rerun
        // pass.
        assertTrue(logDir.mkdirs() || logDir.isDirectory());
        // Random bytes hardly compress, so each zip is about 4 MB and both fit in 10 MB together.
        Random random = new Random(1);
        for (String name : new String[] {"a.log", "b.log"}) {
            byte[] data = new byte[4 * 1024 * 1024];
            random.nextBytes(data);
            try (FileOutputStream out = new FileOutputStream(new File(logDir, name))) {
                out.write(data);
            }
        }

        // The first run leaves its zips beside the logs; only the second run's archive is
        // inspected.
        LogUploadManager.zipLogFiles("run1");
        File upload = LogUploadManager.zipLogFiles("run2");

        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(upload)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                names.add(e.nextElement().getName());
            }
        }
        // Entries are matched by suffix, so any folder prefix in an entry name is ignored; the
        // full name list is the failure message.
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("log_a.zip")));
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.endsWith("log_b.zip")));
    }
}
