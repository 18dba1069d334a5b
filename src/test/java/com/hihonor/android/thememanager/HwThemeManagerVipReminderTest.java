package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.android.thememanager.vip.datasource.VipCloudConfigDataSource;
import com.tencent.mmkv.MMKV;
import kotlin.Triple;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HwThemeManagerVipReminderTest {
    /**
     * The VIP identity reminder on the home screen: the VIP check's answer that a
     * reminder is due (what a ranking or category tab asks for) shows the reminder on the home; its
     * buttons reach the home through the click holders (DialogClickListener2, DialogClickAdapter):
     * cancel counts a refusal of the reminder's rule (the cloud rule asks again only after few refusals),
     * OK clears them.
     */
    @Test
    public void theVipReminderRecordsTheAnswer() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());   // the app's start does it
        TestHost.primaryStorage();
        TestHost.accountApp();
        Intent next = TestHost.agreeAndFollow();
        TestHost.signIn();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            HwThemeManagerActivity home = c.get();
            TestHost.idle();
            VipState member = new VipState();
            member.setVipUser(true);
            member.setVipType(VipState.VIP_TYPE_SINGLE);
            member.setSecondTitle("Your membership ends soon");

            AlertDialog reminder = due(member);
            assertTrue("the reminder shows", reminder.isShowing());
            reminder.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestHost.idle();
            assertFalse("cancel closes it", reminder.isShowing());
            assertEquals("the refusal is counted for the reminder's rule", 1, rejections());
            assertTrue(home.getCurrentFragment() instanceof RecommendRootFM);

            reminder = due(member);
            reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idle();
            // OK also opens the VIP tab where the home has one: only the Chinese home does, and this
            // host's area is another
            assertFalse("OK closes it", reminder.isShowing());
            assertEquals("taking it clears the refusals", 0, rejections());
        }
    }

    private static int rejections() {
        return MMKVManager.getInstance().decodeInt(VipCloudConfigDataSource.VIP_REMINDER_REJECT_TIMES, 0);
    }

    /** The VIP check answers: a reminder is due for this member (default rule). */
    private static AlertDialog due(VipState member) {
        HwThemeManagerActivity.onVipCheckTriple(new Triple<>(member, "default_mode", true));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(member.getSecondTitle().contentEquals(shadowOf(d).getMessage()));
        return d;
    }
}
