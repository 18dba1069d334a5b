/*
 * Drives the help-and-feedback path from start to finish. The test starts SupportServer, reports
 * Wi-Fi, sets up the support SDK and asks ThemeNavigator to open help from a bare activity. Each
 * hand-over is caught by next, and the captured intent is used to build the following screen, so
 * the start page and the help home run in order. The help home's visible text is then gathered
 * with texts and re-read until the expected category and question appear or twelve seconds pass.
 */
package com.hihonor.android.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.ThemeNavigator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import supportserver.SupportServer;

/**
 * Help and feedback: "Me" sets up the support SDK (initHCS) and opens it; the start page loads its
 * config and hands on to the help home, which lists the FAQ categories and the most asked
 * questions that the knowledge server (its stand-in on 127.0.0.1) holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportStartActivityTest {
    /**
     * Walks the view tree depth-first and collects the text of every shown TextView, parents
     * before children. A hidden view adds nothing, and neither does any view under a hidden
     * parent, because isShown checks the ancestors too. So the list holds only what the user would
     * see.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Polls for up to twelve seconds of wall-clock time, idling the test host on each pass so
     * queued work and server replies can land, until the activity has started another one.
     * getNextStartedActivity consumes the intent it returns. If nothing was started, the test
     * fails with "hands on".
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("hands on", next);
        return next;
    }

    @Test
    public void helpHomeListsTheKnowledgeServersCategoriesAndHotQuestions() throws Exception {
        // The server is running and Wi-Fi is reported before the SDK is set up and help is opened.
        SupportServer.start();
        TestHost.onWifi();
        Application app = RuntimeEnvironment.getApplication();
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // initHCS runs before startHelpAndCustomer, which opens help from the bare activity me.
        ThemeNavigator.initHCS(app);
        ThemeNavigator.startHelpAndCustomer(me);

        Intent start = next(me);
        assertEquals(SupportStartActivity.class.getName(), start.getComponent().getClassName());
        // Building the page from the captured intent keeps any extras the previous screen put on
        // it.
        Activity support = Robolectric.buildActivity(SupportStartActivity.class, start).setup().get();
        Intent home = next(support);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity help = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        List<String> shown = new ArrayList<>();
        // The list is cleared and rebuilt on each pass because the home fills in as replies
        // arrive. The loop stops once both one category and the question are on screen, and the
        // assertions below then check the full set.
        for (long end = System.currentTimeMillis() + 12_000; !(shown.contains("Account and payment") && shown.contains("Where do I find what I bought?")) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            shown.clear();
            texts(help.getWindow().getDecorView(), shown);
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("Themes", "Wallpapers", "Account and payment")));
        assertTrue(shown.toString(), shown.contains("Where do I find what I bought?"));
    }
}
