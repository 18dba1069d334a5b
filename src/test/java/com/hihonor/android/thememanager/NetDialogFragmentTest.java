/*
 * Calls NetDialogFragment.onSupportOnlineChecked directly on a bare FragmentActivity with one
 * country_support_online parameter whose status is "0". It checks that no fragment tagged
 * NetDialogFragment was added and that the next started activity is OfflineAC.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetDialogFragmentTest {
    /** The region's online parameter is there but not switched on ("0"): the app goes offline, no consent dialog. */
    @Test
    public void anOnlineParameterNotSwitchedOnGoesOffline() {
        GetSystemParamRspBean.SystemParam param = new GetSystemParamRspBean.SystemParam();
        param.setKey("country_support_online");
        param.setStatus("0");
        try (ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            NetDialogFragment.onSupportOnlineChecked("CN", c.get(), null, 0, Collections.singletonList(param));
            // Two seconds of main-looper time let any posted fragment transaction or activity
            // start run before the checks.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertNull(c.get().getSupportFragmentManager().findFragmentByTag("NetDialogFragment"));
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            // A missing start maps to null, so the assertion fails with a message instead of a
            // NullPointerException.
            assertEquals(OfflineAC.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }
}
