/*
 * Drives the module's call() API as another app would. Each request goes through the provider's
 * IContentProvider binder with an AttributionSource naming the caller. It runs on its own thread
 * while the test pumps the main looper, and the JSON reply is read from the returned Bundle's
 * "responseResult" string. launcherCalls must run first in each test to create the data-process
 * service and the provider, install the calling package under UID and set the binder's calling
 * uid. One test checks what setFeature changes, then the state queries; the other checks the error
 * codes for malformed, missing, unpermitted, unknown and forged requests.
 */
package com.wx.desktop.sdkservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.AttributionSource;
import android.content.IContentProvider;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.hihonor.android.thememanager.TestHost;
import com.misadex.exception.AppErrCodes;
import com.misadex.ipspace.ipc.server.DataProcessApp;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import unnamed.SpUtils;

/**
 * The module's SDK call() API for other apps, in the module's data process (where the
 * manifest runs ServiceProvider). Another app's ContentResolver.call reaches ServiceProvider through
 * the provider's binder (which carries the caller's package); the provider starts the module's
 * data-process side and dispatches the method by name to ServiceApi through ServiceApiFacade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataProcessApp.class)
public class ServiceProviderTest {
    /**
     * The provider is created under this authority and every binder call names it, so the two must
     * match.
     */
    private static final String AUTHORITY = "com.hihonor.android.thememanager.wx.sdkservice";
    /**
     * Given both to the installed launcher package and to the binder's calling uid, so the
     * caller's package and uid agree.
     */
    private static final int UID = 10123;

    /**
     * Set by launcherCalls; call() needs it, so launcherCalls has to run first.
     */
    private IContentProvider binder;
    /**
     * The default caller: the launcher's uid with its own package name.
     */
    private AttributionSource caller;

    /**
     * The Rx scheduler handler and the shadow binder's calling uid are process-wide, so they are
     * reset after each test to keep them from leaking into the next.
     */
    @After
    public void reset() {
        RxAndroidPlugins.reset();
        ShadowBinder.reset();
    }

    /** The calling app: installed on the phone with its own uid, calling over the binder. */
    private void launcherCalls() {
        // Rx main-thread work goes to a single background thread instead of the main looper, which
        // the test only pumps while a call is running.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.single());
        // Creating ProcessDataService brings up the data-process side before the provider exists.
        Robolectric.buildService(ProcessDataService.class).create();
        ServiceProvider provider = Robolectric.buildContentProvider(ServiceProvider.class).create(AUTHORITY).get();
        // Calls go through the provider's binder interface, so the AttributionSource travels with
        // each call as it would across processes.
        binder = provider.getIContentProvider();
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.example.launcher";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        launcher.applicationInfo.uid = UID;
        // Lets the package manager map com.example.launcher to UID.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        // The binder reports UID as the caller's uid, the same uid as the installed package.
        ShadowBinder.setCallingUid(UID);
        caller = new AttributionSource.Builder(UID).setPackageName(launcher.packageName).build();
    }

    /** A binder call comes on a binder thread while the process's main looper runs. */
    private JSONObject call(AttributionSource from, String method, String args) throws Exception {
        // The args string may be null or empty; the extras Bundle is always null here.
        FutureTask<Bundle> task = new FutureTask<>(() -> binder.call(from, AUTHORITY, method, args, null));
        new Thread(task, "binder").start();
        for (long end = System.currentTimeMillis() + 12_000; !task.isDone() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Throws a TimeoutException if the call is still running one second after the loop; the
        // reply is the JSON text under "responseResult".
        return new JSONObject(task.get(1, TimeUnit.SECONDS).getString("responseResult"));
    }

    private JSONObject call(String method, String args) throws Exception {
        return call(caller, method, args);
    }

    /**
     * Takes started services off the queue in order until one matches, so services started before
     * the match are dropped. A non-null action is matched against the intent's action; otherwise
     * eventFlag, which must then be non-null, is matched against event_flag in the EVENT_DATA
     * bundle. Returns null once the queue is empty.
     */
    private static Intent nextService(ShadowApplication app, String action, String eventFlag) {
        for (Intent next; (next = app.getNextStartedService()) != null; ) {
            Bundle event = next.getBundleExtra("EVENT_DATA");
            if (action != null ? action.equals(next.getAction())
                : event != null && eventFlag.equals(event.getString("event_flag"))) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anotherAppSetsARolesFeaturesAndReadsTheModulesState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        launcherCalls();
        // The overlay permission is granted, so the pendant request is not refused as it is in the
        // second test.
        ShadowSettings.setCanDrawOverlays(true);
        // The account starts with roleID 0; setFeature below must change it to 20001.
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":0}", "test");
        // The module holds role 20001: its folder with the pendant's and the wallpaper's resources.
        File role = new File(app.getExternalFilesDir(null), "20001");
        new File(role, "Pendant").mkdirs();
        new File(role, "wallpaper").mkdirs();
        Files.write(new File(role, "wallpaper/scene.json").toPath(), "{}".getBytes());
        ShadowApplication started = shadowOf(app);
        // Empties the queue of services started during setup, so nextService only sees services
        // the calls start.
        while (started.getNextStartedService() != null) {
            // services the start ran
        }

        // pendant and wallpaper 1 ask for both; callShow -1 is read back below as callShowStatus
        // -1 and leaves the phone-call flag false.
        JSONObject set = call(ServiceProviderKt.METHOD_SET_FEATURE, "{\"roleId\":20001,\"roleVersion\":3,\"sourcePath\":\""
            + role.getPath() + "\",\"pendant\":1,\"wallpaper\":1,\"callShow\":-1}");
        // The whole reply is the failure message, so a wrong code shows what came back.
        assertEquals(set.toString(), 0, set.getInt("code"));
        assertEquals(20001, SpUtils.getRoleID());
        Intent pendant = nextService(started, "action_start_pendant", null);
        assertNotNull("the role's pendant starts", pendant);
        assertEquals(20001, pendant.getIntExtra("roleId", -1));
        assertTrue(SpUtils.getPendantEnabled());
        assertEquals("the role's wallpaper is set", 20001, SpUtils.getWallpaperPreviewRoleID());
        assertFalse(SpUtils.getPhoneCallIsExits());

        // "msg" holds a JSON object as a string, so it is parsed a second time.
        JSONObject service = new JSONObject(call("getAppServiceState", null).getString("msg"));
        assertEquals(20001, service.getInt("roleId"));
        assertFalse(service.getBoolean("wallpaperIsRunning"));

        // themeCtaState true is read back by getAppState as ctaStatus 1.
        assertEquals(0, call("setThemeCtaState", "{\"themeCtaState\":true}").getInt("code"));
        JSONObject state = call("getAppState", "").getJSONObject("data");
        assertEquals(1, state.getInt("ctaStatus"));
        assertEquals(-1, state.getInt("callShowStatus"));

        // A task of the task wall: the settled role 20001 supports the valid types; a theme sprite's role none.
        SpUtils.setCurrentTrainRoleId(20001);
        // Results come back in request order, and the padded " BIG_SHOW " is reported trimmed as
        // "BIG_SHOW".
        JSONArray results = new JSONObject(call("checkTaskWallTaskSupport",
            "{\"taskTypes\":[\" BIG_SHOW \",\"OTHER\"]}").getString("msg")).getJSONArray("results");
        assertEquals("BIG_SHOW", results.getJSONObject(0).getString("taskType"));
        assertTrue(results.getJSONObject(0).getBoolean("supported"));
        assertFalse(results.getJSONObject(1).getBoolean("supported"));
        SpUtils.setCurrentTrainRoleId(60001);
        // A single "taskType" key is answered with a results array too; for train role 60001 the
        // type is unsupported.
        results = new JSONObject(call("checkTaskWallTaskSupport", "{\"taskType\":\"DRESS_UNLOCK\"}").getString("msg"))
            .getJSONArray("results");
        assertFalse(results.getJSONObject(0).getBoolean("supported"));

        // The caller's app comes to the front: the data process hands the pendant its app-switch event.
        assertEquals(0, call("onAppSwitch", "{\"pkg\":\"com.example.launcher\",\"show\":true}").getInt("code"));
        // With a null action, the search matches on event_flag instead.
        assertNotNull(nextService(started, null, "APP_ENTER"));
    }

    @Test
    public void badRequestsGetTheModulesErrors() throws Exception {
        TestHost.primaryStorage();
        launcherCalls();
        // Truncated JSON is rejected as INVALID_PARAM.
        assertEquals(AppErrCodes.Precondition.INVALID_PARAM, call(ServiceProviderKt.METHOD_SET_FEATURE, "{roleId:").getInt("code"));
        // A role the module doesn't hold.
        File none = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "20002");
        // Folder 20002 is never created, so the role counts as not held.
        JSONObject missing = call(ServiceProviderKt.METHOD_SET_FEATURE, "{\"roleId\":20002,\"sourcePath\":\"" + none.getPath() + "\",\"pendant\":1}");
        assertEquals(AppErrCodes.App.DATA_NOT_FOUND, missing.getInt("code"));
        // The pendant needs the overlay permission: the caller gets a toast to show.
        File role = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "20003");
        new File(role, "Pendant").mkdirs();
        ShadowSettings.setCanDrawOverlays(false);
        // The Pendant folder exists, so only the missing overlay permission refuses this request.
        JSONObject noOverlay = call(ServiceProviderKt.METHOD_SET_FEATURE, "{\"roleId\":20003,\"sourcePath\":\"" + role.getPath() + "\",\"pendant\":1}");
        assertEquals(AppErrCodes.Precondition.NO_FLOAT_WINDOW_PERMISSION, noOverlay.getInt("code"));
        assertFalse(noOverlay.getJSONObject("data").getString("toast").isEmpty());

        JSONObject reply = call("noSuchMethod", "{}");
        // An unknown method gets code 10007 and a message naming it.
        assertEquals(reply.toString(), 10007, reply.getInt("code"));
        assertEquals("no such method:noSuchMethod", reply.getString("msg"));
        // A caller naming a package that isn't its own is refused before anything is dispatched.
        AttributionSource forged = new AttributionSource.Builder(UID).setPackageName("com.example.other").build();
        // The args are null; the request is refused on the caller check alone.
        assertEquals(30007, call(forged, ServiceProviderKt.METHOD_SET_FEATURE, null).getInt("code"));
    }
}
