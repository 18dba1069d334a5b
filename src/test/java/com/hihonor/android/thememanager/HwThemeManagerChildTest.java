/*
 * Checks that the home screen shows the child-protection dialog when the parent-control provider
 * reports child mode. The provider is registered under both authorities before the server and
 * agreement set-up. Child mode is switched on after the agreement but before the home is built, so
 * the home's start check reads it. The loop idles and asks DialogManager whether the CHILD_MODE
 * dialog is showing on that activity, for at most twelve seconds.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.hihonor.android.thememanager.dialog.DialogId;
import com.hihonor.android.thememanager.dialog.DialogManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import parentcontrol.ParentControlProvider;

@RunWith(RobolectricTestRunner.class)
public class HwThemeManagerChildTest {
    /** Child protection: in child mode the home screen's start check shows the child-protection dialog. */
    @Test
    public void inChildModeTheHomeShowsTheChildDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same provider class is registered under both authorities, so queries to either one
        // reach ParentControlProvider.
        Robolectric.buildContentProvider(ParentControlProvider.class).create(ParentControlProvider.AUTHORITY_RESTRICTED);
        Robolectric.buildContentProvider(ParentControlProvider.class).create(ParentControlProvider.AUTHORITY_SWITCH);
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        // Set after agreeAndFollow and before the home is built, so child mode applies only to the
        // home screen's own start.
        ParentControlProvider.setChildMode(app.getContentResolver(), true);
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            boolean shown = false;
            // the start check runs on the IO dispatcher after a real 500 ms delay: bounded in real time
            for (long end = System.currentTimeMillis() + 12_000; !shown && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                shown = DialogManager.INSTANCE.isDialogShowing(c.get(), DialogId.CHILD_MODE);
            }
            assertTrue("the child-mode dialog is shown", shown);
        }
    }
}
