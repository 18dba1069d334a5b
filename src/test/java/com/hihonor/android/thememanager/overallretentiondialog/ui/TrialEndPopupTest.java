/*
 * Drives the trial-end retention popup from start to finish against the local theme server. Saving
 * a font's push data must start the popup activity, and the popup's price button must open the
 * font's preview page with the font id in its extras. The two helpers poll the started-activity
 * queue and search the view tree by text. Each poll idles the main looper between checks, because
 * the work is asynchronous. A second arrived-push check must start no further popup.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.thememanager.ShadowMMKV;
import com.hihonor.android.thememanager.TestHost;
import com.tencent.mmkv.MMKV;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TrialEndPopupTest {
    /**
     * Polls for up to 12 seconds and idles on each pass. It returns the first started intent whose
     * component class is cls, or null when time runs out. Intents for other activities are taken
     * off the queue and dropped, so a later call will not see them.
     */
    private static Intent nextStarted(Application app, Class<?> cls) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Searches depth-first from v for the first TextView whose whole text equals text, and returns
     * null when none matches. For a view that is not a ViewGroup, the loop condition fails at
     * once, so a leaf costs one check.
     */
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Retention popup: when the trial of a paid font ends, the app asks the theme server
     * for the trial-end popup; the popup it serves shows with the font's price in its main button,
     * which opens the font's page as the config says. The same trial checked again (a popup already
     * shown) opens no second popup.
     */
    @Test
    public void trialEndShowsTheServedPopupOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        MMKV.initialize(app);                 // the app's start (SdkInitializer, then MMKVManager) does it
        TestHost.agreeAndFollow();
        // Saving push data for font 400002 is what leads to the popup being requested. The same id
        // must show up later in the extras of the page that the button opens.
        TryOutTimeFenceService.savePluginFontPushData(400002);
        Intent popup = nextStarted(app, OverallRetentionDialogActivity.class);
        assertNotNull("the trial-end popup opens", popup);
        try (ActivityController<OverallRetentionDialogActivity> c =
                Robolectric.buildActivity(OverallRetentionDialogActivity.class, popup).setup()) {
            TestHost.idle();
            View root = c.get().getWindow().getDecorView();
            assertTrue(ViewText.of(root).toString(), ViewText.of(root).contains("Your trial has ended"));
            // The button text must match the whole string exactly. If the price renders any other
            // way, the result is null and the assertion message prints every text in the window.
            TextView buy = withText(root, "Buy for 1.99");
            assertNotNull(ViewText.of(root).toString(), buy);
            buy.performClick();
            Intent opened = null;
            // Unlike nextStarted, this takes the first started activity of any class, so the
            // assertion below reports whatever the click actually opened.
            for (long end = System.currentTimeMillis() + 12_000; opened == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("the main button opens the font's page", OnlineFontPreviewActivity.class.getName(),
                opened.getComponent().getClassName());
            opened.getExtras().keySet();
            // Checks the extras bundle as one string, so the id passes whatever key it is stored
            // under.
            assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains("400002"));
        }
        // Runs the arrived-push check again. The popup for this trial has already been shown, so
        // nextStarted must time out and return null.
        ArrivedPushManager.INSTANCE.checkArrivedTheme();
        assertNull("no second popup", nextStarted(app, OverallRetentionDialogActivity.class));
    }
}
