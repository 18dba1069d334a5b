package com.hihonor.android.thememanger.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.service.ThemeService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Factory reset: Settings' "restore default settings" broadcasts to the app; as Settings here
 * doesn't restore the theme settings itself (no support_restore meta-data), the app queues the restore
 * work for its ThemeService.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRecoverReceiverTest {
    @Test
    public void restoreDefaultSettingsQueuesTheRestoreForThemeService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(0, jobs.getAllPendingJobs().size());

        app.sendBroadcast(new Intent("com.android.hihonor.RESTORE_DEFAULT_SETTINGS").putExtra("reset_type", "reset_all"));
        List<JobInfo> pending = jobs.getAllPendingJobs();
        for (long end = System.currentTimeMillis() + 12_000; pending.isEmpty() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            pending = jobs.getAllPendingJobs();
        }
        assertEquals(1, pending.size());
        assertEquals(ThemeService.class.getName(), pending.get(0).getService().getClassName());
        assertEquals(1003, pending.get(0).getId());
    }
}
