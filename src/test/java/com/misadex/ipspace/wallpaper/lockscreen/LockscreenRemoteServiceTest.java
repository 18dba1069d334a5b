package com.misadex.ipspace.wallpaper.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.FrameLayout;
import com.hihonor.android.thememanager.TestHost;
import com.wx.desktop.api.systemui.ISystemUiLockscreenService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.RemoteLockscreenHost;
import unnamed.SpUtils;

/**
 * SystemUI's RemoteLockscreenHost (as EngineUtil makes it for a Ciyuan wallpaper) binds the
 * lock-screen session by ISystemUiLockscreenService's action in the theme app's package; the
 * session manager resolves the role and reports its state back through the host's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LockscreenRemoteServiceTest {
    private static final String THEME_PACKAGE = "com.hihonor.android.thememanager";

    @Test
    public void systemUiBindsTheSessionAndReadsItsRoleAndState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No resident or wallpaper role: the resolver falls through to the previewed role.
        SpUtils.setWallpaperPreviewRoleID(12, "test");

        // What Android does for SystemUI's bind: resolve the action in the package, create that
        // service and hand its binder to the connection.
        Intent bind = new Intent(ISystemUiLockscreenService.DESCRIPTOR).setPackage(THEME_PACKAGE);
        ResolveInfo found = app.getPackageManager().resolveService(bind, 0);
        assertEquals(LockscreenRemoteService.class.getName(), found.serviceInfo.name);
        assertEquals(THEME_PACKAGE + ":wallpaper", found.serviceInfo.processName);
        LockscreenRemoteService service = Robolectric.buildService(LockscreenRemoteService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, found.serviceInfo.name), service.onBind(bind));

        List<String> states = new ArrayList<>();
        List<Integer> roles = new ArrayList<>();
        RemoteLockscreenHost host = new RemoteLockscreenHost(app, new FrameLayout(app), THEME_PACKAGE,
                new RemoteLockscreenHost.Callback() {
                    @Override
                    public void onRoleChanged(int roleId, String reason) {
                        roles.add(roleId);
                    }

                    @Override
                    public void onStateChanged(String state, String message) {
                        states.add(state + ": " + message);
                    }

                    @Override
                    public void onFallbackRequired(String reason) {
                        states.add("fallback: " + reason);
                    }

                    @Override
                    public void onRenderError(String stage, String message) {
                    }
                });
        host.start();
        TestHost.idle();

        // On connecting the host registers its callback (and gets the session's snapshot), then
        // reports the screen on.
        assertEquals("session_started: running=true, surfaceBound=false, size=0x0, screenOn=false, roleId=12",
                states.get(0));
        assertEquals(12, (int) roles.get(0));
        assertEquals("host_state_changed: 宿主亮灭屏状态更新，screenOn=true", states.get(1));
        assertTrue(host.checkServiceAlive());

        // A repeated "on" is ignored by the session; the next real change is passed on.
        host.syncScreenState(true);
        host.syncScreenState(false);
        TestHost.idle();
        assertEquals("host_state_changed: 宿主亮灭屏状态更新，screenOn=false", states.get(states.size() - 1));
        assertEquals(1, states.stream().filter(s -> s.endsWith("screenOn=true")).count());
    }
}
