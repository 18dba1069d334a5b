package com.hihonor.android.thememanager.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Game-center hooks: on return from a trial game, the pet preview (MagicBabyPreviewActivity) asks
 * GameCenterUtils whether the quick-game app can report the play time; without that app (or with one too
 * old) it falls back to timing the absence itself. The game-center SDK itself is initialised by the app's start.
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

    private static Intent tipFor(Application app, String trackParam) {
        BaseHnInfo info = new BaseHnInfo();
        info.setPackageName("com.example.game");
        info.setTrackParam(trackParam);
        DataFlowTipActivity.launch(app, new BaseGWImpl(info), 0);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Game-center SDK: the app's start initialises it (ThemeManagerApp.onCreate ->
     * GameCenterUtils.doInit -> HnGW.init), so the SDK's mobile-data tip asks before a game's download
     * (before, it closed at once: "sdk has not init"); continuing hands the download on and closes the tip.
     * A game without its tracking parameter is refused: the tip closes without asking.
     */
    @Test
    public void theAppsStartInitialisesTheSdkSoItsDataFlowTipAsks() {
        Application app = RuntimeEnvironment.getApplication();
        DataFlowTipActivity refused = Robolectric.buildActivity(DataFlowTipActivity.class, tipFor(app, "")).create().get();
        assertTrue(refused.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DataFlowTipActivity tip = Robolectric.buildActivity(DataFlowTipActivity.class, tipFor(app, "track-1")).create().get();
        assertFalse(tip.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.attributionsdk_base_flow_download_tip), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tip.isFinishing());
    }
}
