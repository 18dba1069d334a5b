/*
 * Writes a preferences file by hand, opens it with getSharedPreferences given a directory and a
 * file name, and reads values both before and after hasLoaded turns true, since the load finishes
 * in the background. The second test checks the file's POSIX mode once loading is done.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A persisted variable saved with an empty value keeps that value when the file is read again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileSharedPreferencesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void emptyValueSurvivesReload() throws Exception {
        File dir = tmp.newFolder("vars");
        // The file as a commit writes it for {a=1, empty=""}.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "prefs"))) {
            // Key and value are split by "<:>" and each entry ends with "<gg>", so "empty<:><gg>"
            // stores a zero-length value that getString must return as "" rather than the default.
            out.write("a<:>1<gg>empty<:><gg>".getBytes("utf-8"));
        }
        FileSharedPreferences preferences = FileSharedPreferences.getSharedPreferences(dir.getPath(), "prefs");
        // Read before and after the background load; both must see the stored empty value.
        assertEquals("", preferences.getString("empty", "default"));
        // The poll waits up to 5 seconds in 10 ms steps; the assertTrue after the loop turns a
        // timeout into a failure instead of reading early.
        long deadline = System.currentTimeMillis() + 5000;
        while (!preferences.hasLoaded() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(preferences.hasLoaded());
        assertEquals("", preferences.getString("empty", "default"));
        assertEquals("1", preferences.getString("a", "default"));
    }

    @Test
    public void fileIsNotOpenToOtherUsers() throws Exception {
        File dir = tmp.newFolder("private");
        File file = new File(dir, "prefs");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("a<:>1<gg>".getBytes("utf-8"));
        }
        FileSharedPreferences preferences = FileSharedPreferences.getSharedPreferences(dir.getPath(), "prefs");
        long deadline = System.currentTimeMillis() + 5000;
        while (!preferences.hasLoaded() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(preferences.hasLoaded());
        // Files.getPosixFilePermissions needs a POSIX file system, so this test runs only on a
        // Unix-like host.
        Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(file.toPath());
        // The whole permission set is the failure message; only the bits for other users are
        // checked, owner and group bits may be anything.
        assertFalse(permissions.toString(), permissions.contains(PosixFilePermission.OTHERS_READ));
        assertFalse(permissions.toString(), permissions.contains(PosixFilePermission.OTHERS_WRITE));
        // The value still reads back after the mode check, so the load completed whatever mode it
        // left the file in.
        assertEquals("1", preferences.getString("a", "default"));
    }
}
