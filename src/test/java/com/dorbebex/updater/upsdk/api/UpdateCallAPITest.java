/*
 * Tests the update check end to end under Robolectric. A market package is installed and a test
 * content provider publishes a newer build. After TestHost.agreeAndFollow, the app's own
 * query_app_info API must report that build's fields. A second test ties getMarkCanUpdate to
 * whether MarkAppCanUpdateService is enabled.
 */
package com.dorbebex.updater.upsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import appmarket.AppMarketProvider;
import com.dorbebex.updater.upsdk.MarkAppCanUpdateService;
import com.hihonor.android.thememanager.TestHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job F, the app-update SDK (updater.upsdk): once the user agreed, AppInfoProvider asks the SDK
 * (UpdateCallAPI.checkUpdateFromAppMarket) whether the app market has a newer version of the app; the
 * SDK asks the market's update query (stand-in: stubs/appmarket) and reads its answer; the desktop
 * module reads the outcome through the app's resource API (query_app_info).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCallAPITest {
    /**
     * The app's own content provider; appInfo calls its query_app_info method.
     */
    private static final Uri API = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider");

    @Test
    public void aNewerVersionInTheMarketIsReportedToTheModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.onWifi();
        // The phone's app market, which declares the update-SDK level it serves.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.hihonor.appmarket";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        market.applicationInfo.metaData = new Bundle();
        market.applicationInfo.metaData.putInt("update_sdk", 1);
        shadowOf(app.getPackageManager()).installPackage(market);
        // Registers the provider at its authority so the update query made in-process reaches it.
        Robolectric.setupContentProvider(AppMarketProvider.class, AppMarketProvider.AUTHORITY);
        // The values published here are exactly the ones the assertions read back below.
        AppMarketProvider.publish(app.getPackageName(), 200151400L, "15.1.4.400", "Faster themes", 52428800L, false);

        TestHost.agreeAndFollow();
        JSONObject info = appInfo(app);
        // The check runs in the background, so the loop idles and queries again until needUpdate
        // appears or 12 seconds pass. On timeout, getString throws and the test fails there.
        for (long end = System.currentTimeMillis() + 12_000; !info.has("needUpdate") && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            info = appInfo(app);
        }
        // Every field comes back as a string, including the false force flag, which comes back as
        // "0".
        assertEquals("true", info.getString("needUpdate"));
        assertEquals("200151400", info.getString("upgradeVersionCode"));
        assertEquals("15.1.4.400", info.getString("upgradeVersionName"));
        assertEquals("52428800", info.getString("updateApkSize"));
        assertEquals("Faster themes", info.getString("updateDescMarket"));
        assertEquals("0", info.getString("force"));
    }

    @Test
    public void theMarkCanUpdateFollowsTheMarkerService() {
        Application app = RuntimeEnvironment.getApplication();
        // In its default state the service leaves the mark set. Disabling the component through
        // the package manager clears it.
        assertTrue(UpdateCallAPI.getMarkCanUpdate(app));
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, MarkAppCanUpdateService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        assertFalse(UpdateCallAPI.getMarkCanUpdate(app));
    }

    private static JSONObject appInfo(Application app) throws Exception {
        Bundle answer = app.getContentResolver().call(API, "query_app_info", null, new Bundle());
        // Code 0 is the API's success answer; the JSON itself is carried as a string in "data".
        assertEquals(0, answer.getInt("code"));
        return new JSONObject(answer.getString("data"));
    }
}
