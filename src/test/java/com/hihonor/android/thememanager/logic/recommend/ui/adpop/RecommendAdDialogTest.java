package com.hihonor.android.thememanager.logic.recommend.ui.adpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import androidx.viewpager2.widget.ViewPager2;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdDialogTest {
    /** Opens the home's Fonts tab and waits (real time, up to 12 s) for the recommend page's ad popup. */
    private static RecommendAdDialog fontsTabPopup(HwThemeManagerActivity home) throws InterruptedException {
        ViewPager2 pager = null;
        // the recommend page's tabs come from the theme server: the Fonts tab exists once they are in
        for (long end = System.currentTimeMillis() + 12_000; (pager == null || pager.getAdapter() == null
                || pager.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            pager = home.findViewById(R.id.fm_recommend_root_pager);
        }
        assertTrue("the recommend page's tabs load", pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 2);
        pager.setCurrentItem(1, false);
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof RecommendAdDialog && d.isShowing()) {
                return (RecommendAdDialog) d;
            }
        }
        return null;
    }

    /**
     * In-app popup: the theme server's Fonts page carries a popup slot (slot type 15, the
     * recommend page's type 102). On the Fonts tab the page shows its picture in RecommendAdDialog;
     * a tap on it opens what the slot names (the font's page) and closes the popup. The slot shows once
     * a day (displayFrequency -2): the home opened again shows no second popup.
     */
    @Test
    public void theServedPopupShowsItsTapOpensItsTargetAndItShowsOnce() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            RecommendAdDialog popup = fontsTabPopup(c.get());
            assertNotNull("the Fonts page shows its popup", popup);
            assertEquals("Block Frame Pro this week", popup.findViewById(R.id.dialog_image).getContentDescription());
            popup.findViewById(R.id.dialog_image).performClick();
            Intent opened = null;
            for (long end = System.currentTimeMillis() + 12_000; opened == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                opened = shadowOf(c.get()).getNextStartedActivity();
            }
            assertNotNull("the tap opens the slot's target", opened);
            assertEquals(OnlineFontPreviewActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains("400002"));
            assertTrue("the popup closes", !popup.isShowing());
        }
        ShadowDialog.reset();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            assertNull("a popup already shown today shows no more", fontsTabPopup(c.get()));
        }
    }
}
