/*
 * Tests how the theme app consults parental control. Each test first registers
 * ParentControlProvider, then changes child mode, switches or restrictions through the provider's
 * static setters, and checks how the app reacts. One test opens a link in ThirdApiActivity with
 * child mode on and expects the child-mode dialog instead of a new screen. The other calls
 * ParentControlUtil.isForbidStartPendant as the switch and the restricted list change.
 */
package com.hihonor.android.thememanager.child;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.dialog.DialogId;
import com.hihonor.android.thememanager.dialog.DialogManager;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import parentcontrol.ParentControlProvider;
import unnamed.ParentControlUtil;

/**
 * Child protection: the parental-control app (stand-in stubs/parentcontrol) keeps child mode and
 * the parent's restrictions; the theme app asks it before it opens a link or starts the desktop pendant.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildProtectionManagerTest {
    /**
     * Registers the provider under both of its authorities, the restricted list and the switch
     * table, so the app's queries reach it. It must run before anything queries parental control.
     */
    private static Application parentControlInstalled() {
        Robolectric.buildContentProvider(ParentControlProvider.class).create(ParentControlProvider.AUTHORITY_RESTRICTED);
        Robolectric.buildContentProvider(ParentControlProvider.class).create(ParentControlProvider.AUTHORITY_SWITCH);
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void inChildModeALinkShowsTheChildModeDialogInsteadOfTheScreen() throws Exception {
        Application app = parentControlInstalled();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
        // Child mode is turned on after the agreement step and before the link is opened, so the
        // check inside ThirdApiActivity sees it.
        ParentControlProvider.setChildMode(app.getContentResolver(), true);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("hnt://www.vendor.example/theme?remoteType=1007"));
        try (ActivityController<ThirdApiActivity> c = Robolectric.buildActivity(ThirdApiActivity.class, view).setup()) {
            boolean shown = false;
            // The dialog can appear only after background work, so the loop idles the host until
            // it shows, for up to 12 seconds of wall time.
            for (long end = System.currentTimeMillis() + 12_000; !shown && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                shown = DialogManager.INSTANCE.isDialogShowing(c.get(), DialogId.CHILD_MODE);
            }
            assertTrue("the child-mode dialog is shown", shown);
            // getNextStartedActivity returns null when no intent was started, so the link was
            // stopped rather than followed.
            assertNull("no screen opens", shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void pendantIsForbiddenOnlyWhenTheParentRestrictsTheApp() {
        Application app = parentControlInstalled();
        // With no switch on and nothing restricted, the pendant is allowed.
        assertFalse(ParentControlUtil.isForbidStartPendant(app));

        ParentControlProvider.setSwitch("screen_time_manager", true);
        assertFalse("the time manager alone restricts nothing", ParentControlUtil.isForbidStartPendant(app));
        // Only adding the app's own package to the restricted list turns the answer true. The
        // switch alone, checked just above, still gives false.
        ParentControlProvider.setRestricted(app.getPackageName(), true);
        assertTrue(ParentControlUtil.isForbidStartPendant(app));
    }
}
