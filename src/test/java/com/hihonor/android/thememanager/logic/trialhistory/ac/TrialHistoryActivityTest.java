/*
 * An end-to-end Robolectric test of trial history. It sets up the host and the local theme server,
 * signs in, opens a paid font's preview page and presses its trial button. It then opens the trial
 * history screen through ThemeHelper and checks the screen's text in order, and that tapping the
 * card opens the font's preview with the listed item. Each wait loop idles the main looper until
 * its condition holds or 12 seconds pass, so a slow step ends in a failed assertion rather than a
 * hang.
 */
package com.hihonor.android.thememanager.logic.trialhistory.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrialHistoryActivityTest {
    /**
     * Trial history from the theme server's trial/list: a signed-in user tries a paid font
     * (its page's trial button; the server hands the trial out, the app's licence check then refuses
     * it); the Mine tab's trial history entry lists that font under today's date.
     */
    @Test
    public void aTriedFontIsListedUnderToday() throws Exception {
        // The host setup all runs before any activity is built, so the pages below start with
        // storage, network, account, consent and sign-in already in place.
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        TestHost.accountApp();
        TestHost.agreeAndFollow();
        TestHost.signIn();

        // the trial, as the font's page starts it (TryOutHelper asks the phone's time to come from the network)
        android.provider.Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        // The extras choose which item the preview page asks the server for.
        Intent font = new Intent(app, OnlineFontPreviewActivity.class).putExtra("resType", 4).putExtra("service_id", 400002);
        OnlineFontPreviewActivity page = Robolectric.buildActivity(OnlineFontPreviewActivity.class, font).setup().get();
        // Polls until the page's item info has arrived, so the trial button is pressed only after
        // that.
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        page.findViewById(R.id.btn_trial).performClick();
        // Waits for a toast as the sign that the trial click's server round trip has finished.
        for (long end = System.currentTimeMillis() + 12_000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }

        // A plain activity acts as the caller, so the intent ThemeHelper starts can be read from
        // its shadow and used to build TrialHistoryActivity.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeHelper.startTrilaHistoryActivity(mine);
        Intent started = shadowOf(mine).getNextStartedActivity();
        TrialHistoryActivity trial = Robolectric.buildActivity(TrialHistoryActivity.class, started).setup().get();
        // Thirty fixed idle passes run before the text poll below begins.
        for (int i = 0; i < 30; i++) {
            TestHost.idle();
        }
        for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(trial.getWindow().getDecorView()).contains("Block Frame Pro")
            && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        // The date is formatted as MM/dd in the default locale, for example 03/07, to match the
        // list's date header.
        String today = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date());
        // The whole visible text is compared in order: date, category, title, discount label,
        // price and the screen title.
        assertEquals(Arrays.asList(today, "Fonts", "Block Frame Pro", "VIP discount", "$1.99", app.getString(R.string.trial_history)),
            ViewText.of(trial.getWindow().getDecorView()));

        // the card opens the font's page with the item the server listed
        RecyclerView list = listIn(trial.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(trial).getNextStartedActivity();
        assertEquals(OnlineFontPreviewActivity.class.getName(), opened.getComponent().getClassName());
        // The font travels under key_clicked_item; a positive trial time shows the item carries
        // the server's trial data.
        FontInfo item = opened.getParcelableExtra("key_clicked_item");
        assertEquals("Block Frame Pro", item.title);
        assertTrue("the server's trial time", item.getTrialTime() > 0);
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, or null if there is
     * none. The instanceof check in the loop condition ends the loop at once for views that are
     * not groups.
     */
    private static RecyclerView listIn(android.view.View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = listIn(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
