package com.wx.desktop.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.hihonor.android.thememanager.TestHost;
import com.misadex.ipspace.ipc.server.DataProcessApp;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.support.actor.api.PlatformApi;
import desktopserver.DesktopServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SpUtils;

/**
 * Role trials, in the module's data process (DataProcessApp): the app's PlatformApi asks the
 * SDK actor to grant a task's trial role, which the module's RoleTrialHandler asks its server (the
 * stand-in, stubs/desktopserver) for; when trial roles end, PlatformApi.roleTrialEnd has the
 * handler ask the server which role to go on with (from the roles whose resources are on the
 * device) and switch the account's and the pendant's role to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataProcessApp.class)
public class RoleTrialHandlerTest {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static DesktopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DesktopServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void reset() {
        RxAndroidPlugins.reset();
    }

    /**
     * Calls into the module off the main thread, as the app's coroutines do, while the data
     * process's main looper runs (the module's request headers ask the theme app on it).
     */
    private static <T> T call(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block)
        throws Exception {
        FutureTask<T> task = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block));
        new Thread(task, "caller").start();
        for (long end = System.currentTimeMillis() + 12_000; !task.isDone() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    private static GrantTrialRoleResponse grant(String taskId) throws Exception {
        return call((scope, cont) -> PlatformApi.INSTANCE.grantTrialRole(taskId, null, cont));
    }

    private static boolean end(int roleId) throws Exception {
        return call((scope, cont) -> PlatformApi.INSTANCE.roleTrialEnd(Collections.singletonList(roleId), cont));
    }

    @Test
    public void trialIsGrantedExtendedAndOnItsEndTheServersRoleTakesOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.single());
        // The system starts the data process for the bind of its service.
        Robolectric.buildService(ProcessDataService.class).create();
        assertTrue(ContextUtil.getApp().isDataProcess());

        long before = System.currentTimeMillis();
        GrantTrialRoleResponse first = grant("trial_role_7");
        assertNotNull(first);
        assertEquals(7, first.getRoleId());
        assertEquals(GrantTrialRoleResponse.RESULT_NEW_TRIAL, first.getResult());
        assertTrue(first.getTryEndTime() >= before + 3 * DAY_MS);
        // The same task again extends the running trial.
        GrantTrialRoleResponse again = grant("trial_role_7");
        assertEquals(GrantTrialRoleResponse.RESULT_EXTEND_TRIAL, again.getResult());
        assertEquals(first.getTryEndTime() + 3 * DAY_MS, again.getTryEndTime());
        // A task the server doesn't know grants nothing.
        assertNull(grant("no_such_task"));

        // The user's role 7 and the pendant's: told its trial ended while the server still runs it, the role stays.
        SpUtils.setUserAppInfo("{\"accountID\":1,\"roleID\":7}", "test");
        SpUtils.setPendantRoleId(7);
        assertTrue(end(7));
        assertEquals(7, SpUtils.getRoleID());
        assertEquals(7, SpUtils.getPendantRoleId());

        // Role 8's trial is over (the server runs none of it); the device holds role 10003's resources, which the user owns.
        File role = new File(app.getExternalFilesDir(null), "10003");
        role.mkdirs();
        Files.write(new File(role, "res1.version").toPath(), "3".getBytes(StandardCharsets.UTF_8));
        SpUtils.setRoleID(8, "test");
        SpUtils.setPendantRoleId(8);
        assertTrue(end(8));
        assertEquals(10003, SpUtils.getRoleID());
        assertEquals(10003, SpUtils.getPendantRoleId());
    }
}
