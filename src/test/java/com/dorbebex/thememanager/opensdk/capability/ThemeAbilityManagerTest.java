package com.dorbebex.thememanager.opensdk.capability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.support.server.ThemeCallService;
import com.misadex.ipspace.ipc.server.DataProcessHost;
import com.wx.desktop.core.util.ContextUtil;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job F, the capability client: the desktop module asks for a theme's state as
 * ThemeApplyHelper.queryThemeStatus does (IPC actor 5, action -17 to its data process); the data
 * process's AccountApiActorImpl asks ThemeAbilityManager, whose ability (the app's
 * ThemeAbilityService) calls the app's own theme API (get_theme_status, through its bound
 * ThemeCallService) and reads the installed themes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAbilityManagerTest {
    @After
    public void reset() {
        RxAndroidPlugins.reset();
    }

    private static JSONObject themeStatus(int hitopId) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // ThemeApplyHelper asks from its IO dispatcher; the app's API answers on the main thread.
        ContextUtil.getApp().getProcessCommunicator()
                .requestSingle(5, -17, new JSONObject().put("id", hitopId).toString())
                .subscribeOn(Schedulers.io())
                .subscribe(answer::set, answer::set);
        for (long end = System.currentTimeMillis() + 12_000; answer.get() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(answer.get());
        return new JSONObject((String) answer.get());
    }

    @Test
    public void theModuleReadsWhetherAThemeIsOnThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        DataProcessHost.bind();
        // What Android does when the app's ability binds the app's own theme-call service.
        Intent bind = new Intent().setComponent(new ComponentName(app, ThemeCallService.class));
        ThemeCallService api = Robolectric.buildService(ThemeCallService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), api.onBind(bind));
        // The actor's work runs in the data process.
        ShadowApplication.setProcessName(app.getPackageName() + ":data");

        JSONObject absent = themeStatus(5200);
        assertEquals(ThemeStatus.UN_DOWNLOAD.ordinal(), absent.getInt("themeStatus"));
        assertEquals(false, absent.getBoolean("isDownloadComplete"));
        assertEquals(false, absent.getBoolean("status"));

        ThemeInfo theme = new ThemeInfo();
        theme.setServiceId(5200);
        theme.title = "Sprite";
        assertNotNull(theme.saveThemeInfo(app));
        JSONObject installed = themeStatus(5200);
        assertEquals(ThemeStatus.DOWNLOAD_COMPLETE.ordinal(), installed.getInt("themeStatus"));
        assertEquals(true, installed.getBoolean("isDownloadComplete"));
        assertEquals(false, installed.getBoolean("status"));
    }
}
