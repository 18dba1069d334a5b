package com.hihonor.android.thememanager.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.account.AccountManager;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipRedeemActivityTest {
    /**
     * Redeeming a code (JOBS 35): the first tap signs the user in (the account app's stand-in); an empty
     * field is refused by the page, a code the theme server doesn't know gets the app's "invalid code"
     * message, and a known code makes the user a member (the success dialog).
     */
    @Test
    public void redeemsAVipCode() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.accountApp();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        try (ActivityController<VipRedeemActivity> c = Robolectric.buildActivity(VipRedeemActivity.class).setup()) {
            VipRedeemActivity ac = c.get();
            tap(ac, "");
            for (int i = 0; i < 50 && AccountManager.INSTANCE.getToken() == null; i++) {
                TestHost.idle();
            }
            assertNotNull("signed in", AccountManager.INSTANCE.getToken());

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
    }

    private static void tap(VipRedeemActivity ac, String code) throws InterruptedException {
        Thread.sleep(1100);                                      // taps closer together count as one
        ((EditText) ac.findViewById(R.id.edit_text)).setText(code);
        ac.findViewById(R.id.button).performClick();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
    }

    private static List<String> toast() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull(t);
        return ViewText.of(t.getView());
    }
}
