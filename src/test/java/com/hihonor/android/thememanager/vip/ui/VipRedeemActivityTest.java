package com.hihonor.android.thememanager.vip.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.databinding.LayoutMineVipCard3SingleNoSaveBinding;
import com.hihonor.android.thememanager.utils.HnDateFormatKt;
import com.hihonor.hm.scan.activity.ScannerActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipRedeemActivityTest {
    /**
     * Redeeming a code: the first tap signs the user in (the account app's stand-in); an empty
     * field is refused by the page, a code the theme server doesn't know gets the app's "invalid code"
     * message, and a known code makes the user a member (the success dialog); on a China phone the Me
     * tab's VIP card then shows the member's card (a single purchase, no saving) with its end date.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void redeemsAVipCode() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.accountApp();
        TestHost.onWifi();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<VipRedeemActivity> c = Robolectric.buildActivity(VipRedeemActivity.class).setup()) {
            VipRedeemActivity ac = c.get();
            tap(ac, "");
            TestHost.awaitSignedIn();

            tap(ac, "");
            assertEquals(Arrays.asList(ac.getString(R.string.vip_redeem_hint)), toast());
            tap(ac, "NOPE2026");
            assertEquals(Arrays.asList(ac.getString(R.string.vip_redeem_code_error_invalid)), toast());
            tap(ac, "VIP30DAYS");
            Dialog done = ShadowDialog.getLatestDialog();
            assertTrue(done instanceof RedeemTipsDialog);
            assertTrue(done.isShowing());
            assertEquals("", ((EditText) ac.findViewById(R.id.edit_text)).getText().toString());
        }
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            TestHost.tapHomeTab(c.get(), 3);
            ViewDataBinding card = null;
            for (long t = System.currentTimeMillis() + 12_000; !(card instanceof LayoutMineVipCard3SingleNoSaveBinding)
                && System.currentTimeMillis() < t; ) {
                TestHost.idle();
                ViewGroup vipCard = c.get().findViewById(R.id.mine_vip_card_area);
                card = vipCard == null || vipCard.getChildCount() == 0 ? null : DataBindingUtil.getBinding(vipCard.getChildAt(0));
            }
            assertTrue(String.valueOf(card), card instanceof LayoutMineVipCard3SingleNoSaveBinding);
            assertEquals(c.get().getString(R.string.vip_end_time,     // VIP30DAYS: 30 days on
                    HnDateFormatKt.formatNumericYMDStr(System.currentTimeMillis() + 30 * 86_400_000L)),
                ((LayoutMineVipCard3SingleNoSaveBinding) card).subtitleText.getText().toString());
        }
    }

    /**
     * The QR scan (the service framework's scanner, com.hihonor.hm.scan): the scan icon
     * first asks for the camera; once granted, Scanner opens its ScannerActivity, whose capture finds
     * no camera on this phone: it says so and closes, and the page gets a cancelled scan (the code
     * field keeps what it had).
     */
    @Test
    public void scanFindsNoCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<VipRedeemActivity> c = Robolectric.buildActivity(VipRedeemActivity.class).setup()) {
            VipRedeemActivity ac = c.get();
            ((EditText) ac.findViewById(R.id.edit_text)).setText("TYPED1");
            ac.findViewById(R.id.icon).performClick();
            ShadowActivity page = shadowOf(ac);
            ShadowActivity.PermissionsRequest asked = page.getLastRequestedPermission();
            assertNotNull("the camera is asked for", asked);
            assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
            assertEquals("no scanner yet, only the system's permission request", PackageManager.ACTION_REQUEST_PERMISSIONS,
                    page.getNextStartedActivityForResult().intent.getAction());

            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            ac.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            ShadowActivity.IntentForResult scan = page.getNextStartedActivityForResult();
            assertNotNull("the scanner opens", scan);
            assertEquals(ScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

            try (ActivityController<ScannerActivity> sc = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup()) {
                AlertDialog error = null;
                for (long end = System.currentTimeMillis() + 12_000; error == null && System.currentTimeMillis() < end; ) {
                    TestHost.idle();    // the capture opens the camera on its own thread
                    error = ShadowAlertDialog.getLatestAlertDialog();
                }
                assertNotNull("the scanner reports the camera", error);
                assertEquals(app.getString(com.google.zxing.client.android.R.string.zxing_msg_camera_framework_bug),
                        shadowOf(error).getMessage().toString());
                error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                TestHost.idle();
                assertTrue(sc.get().isFinishing());
                assertEquals(Activity.RESULT_CANCELED, shadowOf(sc.get()).getResultCode());
                page.receiveResult(scan.intent, shadowOf(sc.get()).getResultCode(), shadowOf(sc.get()).getResultIntent());
            }
            assertEquals("TYPED1", ((EditText) ac.findViewById(R.id.edit_text)).getText().toString());
        }
    }

    private static void tap(VipRedeemActivity ac, String code) throws InterruptedException {
        Thread.sleep(1100);                                      // taps closer together count as one
        ((EditText) ac.findViewById(R.id.edit_text)).setText(code);
        ac.findViewById(R.id.button).performClick();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
        // a code sent to the theme server keeps the button off until the answer is shown
        for (long end = System.currentTimeMillis() + 12_000; !ac.findViewById(R.id.button).isEnabled()
            && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
    }

    private static List<String> toast() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull(t);
        return ViewText.of(t.getView());
    }
}
