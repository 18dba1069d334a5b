package com.hihonor.android.thememanager.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipMemberCenterActivityTest {
    /**
     * VIP membership: the member centre lists the theme server's packages; the open button signs
     * the user in, then (the agreement box not ticked) asks for the agreement, and on consent orders the
     * package through the app's VIP order code and the payment service, whose stand-in answers unpaid:
     * the order stays unpaid and the user no member.
     */
    @Test
    public void buyingAPackageLeavesAnUnpaidOrder() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.accountApp();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        try (ActivityController<VipMemberCenterActivity> c = Robolectric.buildActivity(VipMemberCenterActivity.class).setup()) {
            VipMemberCenterActivity ac = c.get();
            for (int i = 0; i < 20; i++) {
                TestHost.idle();
            }
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(ac.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Monthly", "3", "Yearly", "24"))
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<String> shown = ViewText.of(ac.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Monthly", "3", "Yearly", "24")));

            tapOpen(ac);
            TestHost.awaitSignedIn();

            tapOpen(ac);
            Dialog agree = ShadowDialog.getLatestDialog();
            assertTrue(agree instanceof AlertDialog && agree.isShowing());
            ((AlertDialog) agree).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            for (long end = System.currentTimeMillis() + 12_000; themeserver.Orders.all().isEmpty()
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<JSONObject> orders = themeserver.Orders.all();
            assertEquals(1, orders.size());
            assertTrue(orders.get(0).getBoolean("vip"));
            assertEquals(0, orders.get(0).getInt("status"));
            assertTrue(orders.get(0).getString("userKey").startsWith("token:"));
        }
    }

    private static void tapOpen(VipMemberCenterActivity ac) throws InterruptedException {
        Thread.sleep(1100);                                      // taps closer together count as one
        ac.findViewById(R.id.tv_price).performClick();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
    }
}
