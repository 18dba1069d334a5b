package com.misadex.ipspace.ipc.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.wx.desktop.core.util.ContextUtil;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The module's data process for Java tests, as the Kotlin tests set it up (DeepLinkActivityTest):
 * its main thread is a thread of its own, ProcessDataService is created and the system's bind of it
 * hands over its binder, and the main process connects its IPC client. RxAndroidPlugins.reset()
 * undoes the scheduler after the test.
 */
public final class DataProcessHost {
    private DataProcessHost() {
    }

    public static ProcessDataService bind() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.single());
        ProcessDataService data = Robolectric.buildService(ProcessDataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProcessDataService.class),
            data.onBind(new Intent(app, ProcessDataService.class)));
        ContextUtil.getApp().initIpcConnection(null);
        // The bind's connection arrives on the main looper.
        for (long end = System.currentTimeMillis() + 12_000;
                !ContextUtil.getApp().getIpcClient().isConnected() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the IPC client connects", ContextUtil.getApp().getIpcClient().isConnected());
        return data;
    }
}
