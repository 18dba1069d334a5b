package com.hihonor.android.thememanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HwThemeManagerPushTest {
    /**
     * The push prompt: with notifications off, the home screen's start asks once for them
     * as the server's reminder rule allows; declined, the next start does not ask again.
     */
    @Test
    public void thePushPromptShowsOnce() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        long start;
        long asked;
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            // the start's chain (online support, child mode, dialogs, then the push check) waits on the
            // server and on its own delays; timed from the home's creation, not from before it
            start = System.currentTimeMillis();
            AlertDialog prompt = null;
            for (long end = start + 20_000; prompt == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                prompt = pushPrompt(c.get());
            }
            assertNotNull("the push prompt shows", prompt);
            asked = System.currentTimeMillis() - start;
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestHost.idle();
        }
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            // twice as long as the first start took to ask
            for (long end = System.currentTimeMillis() + Math.max(8_000, 2 * asked); System.currentTimeMillis() < end; ) {
                TestHost.idle();
                assertFalse("not asked again", pushPrompt(c.get()) != null);
            }
        }
    }

    private static AlertDialog pushPrompt(HwThemeManagerActivity home) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing() || d.getOwnerActivity() != null && d.getOwnerActivity() != home) {
            return null;
        }
        CharSequence title = shadowOf((AlertDialog) d).getTitle();
        return title != null && home.getString(R.string.push_notification_title).contentEquals(title) ? (AlertDialog) d : null;
    }
}
