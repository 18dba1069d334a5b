/*
 * Checks that getPackageInfo, given several package names, passes over one that is not installed
 * and returns the info of a later one that is.
 */
package com.misadex.androidutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInfoUtilTest {
    @Test
    public void laterInstalledPackageIsFoundAfterMissingOne() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Only the second name is registered with the shadow package manager, so the lookup of the
        // first one finds nothing.
        shadowOf(context.getPackageManager()).installPackage(installed);

        // The missing name comes first, so the lookup must go past it to find a result.
        PackageInfo found = ApkInfoUtil.getPackageInfo(context, "com.example.missing", "com.example.installed");
        assertEquals("com.example.installed", found.packageName);
    }
}
