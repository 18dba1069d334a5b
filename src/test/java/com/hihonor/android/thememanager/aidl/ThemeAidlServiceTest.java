/*
 * Builds ThemeAidlService under Robolectric and wraps its onBind binder as IApplyTheme, so no real
 * bind is needed. It then sends one desktop-wallpaper request twice. The first try comes before
 * the interface permission is granted and must fail. The second comes after the permission is
 * granted to the application, and a job for ThemeService must then appear in the JobScheduler. The
 * job may show up only after queued work runs, so the test idles the host until it does.
 */
package com.hihonor.android.thememanager.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.service.ThemeService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The theme AIDL service for system apps: a caller binds ThemeAidlService and asks it through
 * IApplyTheme; each call needs the THEMEMANAGER_INTERFACE permission. A wallpaper request is handed to
 * ThemeService's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAidlServiceTest {
    @Test
    public void onlyCallersHoldingThePermissionMayAsk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.hihonor.android.thememanager.aidl.ThemeAidlService");
        IApplyTheme service = IApplyTheme.Stub.asInterface(
                Robolectric.buildService(ThemeAidlService.class, bind).create().get().onBind(bind));
        Intent wallpaper = new Intent("com.hihonor.android.thememanager.setdesktopwallpaper");

        // No permission is granted yet, so the call must throw before anything is queued.
        assertThrows(SecurityException.class, () -> service.requestSwitchTheme(wallpaper, 1, null));

        shadowOf(app).grantPermissions("com.hihonor.android.thememanager.permission.THEMEMANAGER_INTERFACE");
        service.requestSwitchTheme(wallpaper, 1, null);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        List<JobInfo> pending = jobs.getAllPendingJobs();
        // Polls for at most 12 seconds. If no job appears, pending stays empty and get(0) below
        // fails the test with an exception.
        for (long end = System.currentTimeMillis() + 12_000; pending.isEmpty() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            pending = jobs.getAllPendingJobs();
        }
        assertEquals(ThemeService.class.getName(), pending.get(0).getService().getClassName());
    }
}
