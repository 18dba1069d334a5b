/*
 * Robolectric tests drive the sprite apply path end to end. The first test opens the preview page
 * for a sprite whose role the desktop module reports as owned, taps apply, catches the started
 * SelfApplyThemeDialogActivity Intent and builds it by hand, then waits for the pendant service
 * start and the guest role data. The second test builds the dialog directly from an Intent without
 * a role and checks that it finishes and starts no pendant. The static desktop server and the Rx
 * main-thread handler are shared state, cleaned up after the class and after each test. Every wait
 * polls TestHost.idle until a real-time deadline.
 */
package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity;
import com.misadex.ipspace.ipc.server.DataProcessApp;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import com.wx.desktop.common.bean.proto.GuestRoleData;
import com.wx.desktop.sdk.logic.PlatformDataManager;

import desktopserver.DesktopServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Applying a sprite: on a MagicOS 8 device (the vendor API level 38 that
 * com.hihonor.android.os.Build reads from ro.build.magic_api_level when it loads, set here before
 * anything of the app loads it) the apply dialog that the sprite's preview page opens settles the
 * role with the desktop module (PlatformApi.roleSettleAsync, through its data process) and puts the
 * sprite on the desktop (PlatformApi.startPendant: the module's PendantService). Its own JVM: the
 * OS level is read once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataProcessApp.class)
public class SelfApplyThemeDialogActivitySpriteTest {
    /**
     * Static so that the class-level teardown can stop it; only the first test assigns it.
     */
    private static DesktopServer desktop;

    @BeforeClass
    public static void magicOs8() {
        // Runs before any test builds the application, so the override is already in place when
        // the level is first read.
        ShadowSystemProperties.override("ro.build.magic_api_level", "38");
    }

    @After
    public void tearDown() {
        // The first test sends Rx main-thread work to Schedulers.single(); resetting the handler
        // here keeps that routing out of later tests in this JVM.
        RxAndroidPlugins.reset();
    }

    @AfterClass
    public static void stopDesktop() {
        // Null when the first test did not reach DesktopServer.start.
        if (desktop != null) {
            desktop.stop();
        }
    }

    @Test
    public void anOwnedRoleAppliedFromItsPageGoesOnTheDesktop() throws Exception {
        assertTrue("MagicOS 8", MagicVersionUtils.getAboveMagicOS_8_0());
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        desktop = DesktopServer.start();
        // Marks role 20001 as owned at the desktop module; the assertion that ownType is 1 depends
        // on this.
        desktop.own(20001, true);
        TestHost.agreeAndFollow();
        // Main-thread Rx work runs on one background thread, so subscriptions aimed at the main
        // thread can proceed without the Robolectric looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.single());
        // Created up front so the module's data process service already exists when the dialog
        // settles the role.
        Robolectric.buildService(ProcessDataService.class).create();

        MagicBabyInfo clicked = new MagicBabyInfo();
        clicked.serviceId = 940001;
        Intent open = new Intent(app, MagicBabyPreviewActivity.class).putExtra("key_clicked_item", clicked);
        MagicBabyPreviewActivity page = Robolectric.buildActivity(MagicBabyPreviewActivity.class, open).setup().get();
        // Waits for both the item and its role; a role id of -1 counts as not yet loaded.
        for (long end = System.currentTimeMillis() + 12_000; (page.getMainItemInfo() == null || page.getMainItemInfo().getRoleId() == -1) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
        }
        TestHost.idle();
        MagicBabyInfo shown = page.getMainItemInfo();
        assertEquals(1, shown.getOwnType());

        // The apply is tapped with draw-over-apps already granted.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowApplication started = shadowOf(app);
        // Drains the activities started so far, so the loop below only sees starts caused by the
        // tap.
        while (started.getNextStartedActivity() != null) {
            // the screens the start opened
        }
        ((TextView) page.findViewById(R.id.btn_apply)).performClick();
        Intent dialog = null;
        // Uses a 40 s deadline instead of 12 s. Each pass scans every started activity and keeps
        // only an Intent for the apply dialog, ignoring the rest.
        for (long end = System.currentTimeMillis() + 40_000; dialog == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            for (Intent next; (next = started.getNextStartedActivity()) != null; ) {
                dialog = SelfApplyThemeDialogActivity.class.getName().equals(next.getComponent().getClassName()) ? next : dialog;
            }
        }
        assertNotNull("the apply dialog opens", dialog);
        // Drains the services started so far, so any pendant start found later comes from the
        // dialog.
        while (started.getNextStartedService() != null) {
            // services started so far
        }

        // Robolectric records started activities without launching them, so the captured Intent is
        // built into the dialog here.
        SelfApplyThemeDialogActivity apply = Robolectric.buildActivity(SelfApplyThemeDialogActivity.class, dialog).setup().get();
        Intent pendant = null;
        for (long end = System.currentTimeMillis() + 12_000; pendant == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            for (Intent next; (next = started.getNextStartedService()) != null; ) {
                // Only an Intent with the pendant action is kept; every other started service is
                // skipped.
                pendant = "action_start_pendant".equals(next.getAction()) ? next : pendant;
            }
        }
        assertNotNull("the sprite goes on the desktop", pendant);
        assertEquals(20001, pendant.getIntExtra("roleId", -1));
        assertEquals("magic_baby_detail", pendant.getStringExtra("from"));
        // a guest (no account signed in): the module keeps the settled sprite and the role on the
        // desktop in its own guest data (PlatformDataManager)
        GuestRoleData guest = PlatformDataManager.INSTANCE.getGuestRoleData();
        for (long end = System.currentTimeMillis() + 12_000; (guest == null || guest.getCurRunningRoleID() != 20001) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            guest = PlatformDataManager.INSTANCE.getGuestRoleData();
        }
        assertNotNull(guest);
        assertTrue(guest.getSpiritHitopIdList().contains("940001"));
        assertEquals(20001, guest.getCurRunningRoleID());
        assertTrue("the dialog ends after the apply", apply.isFinishing());
        // Returns ownership and removes the downloaded package so neither carries over to later
        // runs.
        desktop.own(20001, false);
        new File(shown.packagePath).delete();
    }

    /**
     * An apply Intent without the role (a caller's slip the apply checks: role id -1) ends the dialog
     * unapplied; nothing is settled and no sprite goes on the desktop.
     */
    @Test
    public void anApplyWithoutItsRoleEndsUnapplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.systemServices();
        ShadowSettings.setCanDrawOverlays(true);
        // No role extra is set, so the apply sees role id -1.
        Intent dialog = new Intent(app, SelfApplyThemeDialogActivity.class)
            .putExtra("key_is_just_only_apply_sprite", true)
            .putExtra("key_hitop_id", 940001)
            .putExtra("key_file_path", new File(app.getFilesDir(), "fox_role.json.zip").getPath());
        SelfApplyThemeDialogActivity apply = Robolectric.buildActivity(SelfApplyThemeDialogActivity.class, dialog).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; !apply.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        assertTrue("the dialog ends", apply.isFinishing());
        // Drains every service started; any pendant start fails the test, with the Intent's text
        // as the message.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            assertTrue(String.valueOf(next), !"action_start_pendant".equals(next.getAction()));
        }
    }
}
