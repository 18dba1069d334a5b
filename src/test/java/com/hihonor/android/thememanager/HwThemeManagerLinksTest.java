/*
 * Follows two links through HomeFlow.openLink, which runs ThirdApiActivity and returns the intent
 * it starts, then builds the home screen from that intent. The ranking link must carry the
 * select-rank action and bring the home to its ranking fragment. The message link must carry
 * goMsgCenter. The first home built from it is polled until AccountManager reports a signed-in
 * account. A second home from the same intent must then start MsgCenterActivity. The account app
 * is set up before either link is opened.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HwThemeManagerLinksTest {
    /**
     * Links to a tab and to the message center: a ranking link opens the home screen at its
     * ranking tab; a message link (remote type 1022) has the home screen ask for sign-in, then open the
     * message center.
     */
    @Test
    public void linksOpenTheRankingTabAndTheMessageCenter() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.accountApp();
        TestHost.agreeAndFollow();
        Intent rank = HomeFlow.openLink("hnt://www.vendor.example/theme?remoteType=1003");
        assertEquals("hihonor.intent.action.SELECT_RANK_THEME", rank.getAction());
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, rank).setup()) {
            // Polled because the ranking tab may be selected only after setup returns.
            for (long end = System.currentTimeMillis() + 12_000; !(c.get().getCurrentFragment() instanceof RankRootFM) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue(c.get().getCurrentFragment() instanceof RankRootFM);
        }

        Intent msg = HomeFlow.openLink("hnt://www.vendor.example/theme?remoteType=1022");
        assertTrue(msg.getBooleanExtra("goMsgCenter", false));
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, msg).setup()) {
            // Only the sign-in is checked here. The message center is expected from a second home
            // built once an account exists.
            for (long end = System.currentTimeMillis() + 12_000; !AccountManager.INSTANCE.hasLoginAccount(c.get()) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue("sign-in is asked for first", AccountManager.INSTANCE.hasLoginAccount(c.get()));
        }
        // A fresh home from the same intent, now with an account, is expected to start the message
        // center.
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, msg).setup()) {
            String opened = null;
            for (long end = System.currentTimeMillis() + 12_000; !MsgCenterActivity.class.getName().equals(opened) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Intent next = shadowOf(c.get()).getNextStartedActivity();
                // Keeps the last class seen when a pass starts nothing, so the loop ends only when
                // the message center itself has been started.
                opened = next == null ? opened : next.getComponent().getClassName();
            }
            assertEquals("the message center opens", MsgCenterActivity.class.getName(), opened);
        }
    }
}
