/*
 * Registers a package under the engine's name with chosen ApplicationInfo flags through the
 * Robolectric package manager shadow, then calls the private static loadClass by reflection: a
 * system package must give a class, one without FLAG_SYSTEM must give null.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallpaper helper class is taken only from the engine package that came with the system. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveWallpaperApplierTest {
    private static Object loadEngineClass(int flags) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.zkhn.uiengine";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.zkhn.uiengine";
        packageInfo.applicationInfo.flags = flags;
        // After installPackage, package manager lookups in this application see the package.
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // loadClass is private, so it is looked up by name with its Context parameter and opened
        // with setAccessible; the null receiver works because it is static.
        Method loadClass = LiveWallpaperApplier.class.getDeclaredMethod("loadClass", Context.class);
        loadClass.setAccessible(true);
        return loadClass.invoke(null, context);
    }

    @Test
    public void engineFromTheSystemIsLoaded() throws Exception {
        assertNotNull(loadEngineClass(ApplicationInfo.FLAG_SYSTEM));
    }

    @Test
    public void userInstalledPackageWithEngineNameIsNotLoaded() throws Exception {
        // Flags 0 leaves FLAG_SYSTEM clear, so the package name alone must not be enough.
        assertNull(loadEngineClass(0));
    }
}
