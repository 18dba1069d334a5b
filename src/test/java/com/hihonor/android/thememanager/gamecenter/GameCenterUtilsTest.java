package com.hihonor.android.thememanager.gamecenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Game-center hooks (JOBS 49): on return from a trial game, the pet preview (MagicBabyPreviewActivity) asks
 * GameCenterUtils whether the quick-game app can report the play time; without that app (or with one too
 * old) it falls back to timing the absence itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterUtilsTest {
    private static void installQuickGame(Application app, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.quickgame";
        info.versionName = versionName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void playTimeComesFromTheQuickGameAppOnlyFromItsSdkVersionOn() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse("no quick-game app: the app times it itself", GameCenterUtils.INSTANCE.isSupportSdkPlayTime(app));
        installQuickGame(app, "16.0.29.900");
        assertFalse("too old", GameCenterUtils.INSTANCE.isSupportSdkPlayTime(app));
        installQuickGame(app, "16.0.30.600");
        assertTrue(GameCenterUtils.INSTANCE.isSupportSdkPlayTime(app));
    }
}
