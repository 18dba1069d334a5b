/*
 * Both tests open SearchActivity through SearchHelper.doSearch with a resource type: 96 for video
 * ringtones, 95 for ringtones. They then poll the fragments until that tab's recycler holds at
 * least two rows from the local theme server. The video test opens the picked item's H5 page in
 * WebAC, pulls the page's vring JSON and calls the Native bridge's setVring with it. It expects
 * code -2000 in the callback and a set-failed dialog. The ringtone test submits a query and checks
 * that the results page lists only matches.
 */
package com.hihonor.android.thememanager.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.SearchActivity;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.hm.h5.container.js.DefaultJsObject;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SearchHelper;

/**
 * Video ringtones on a China device: the video ringtone page's search box opens
 * SearchActivity on its video ringtone tab (type 96), whose flow slot (targetType 96) lists the
 * server's video ringtones (resources/videoRingtone); picking one opens its H5 page in WebAC,
 * where the page sets it (VideoRIngMethod).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchVideoRingtoneFragmentTest {
    /**
     * Runs with a zh-CN locale and a 360×640 dp xhdpi screen, the China device setup that the
     * class comment describes.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void theTabShowsTheServersVideoRingtonesAndOpensThePickedOnesPage() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        agreeOnce();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that doSearch starts is read from the source activity's queue and replayed
        // into SearchActivity.
        SearchHelper.doSearch(from, "", 96, -1);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(96, open.getIntExtra("resType", 0));
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, open).setup()) {
            RecyclerView list = null;
            // Polls until the video ringtone fragment has a view and its recycler holds at least
            // two rows. The fragments are searched afresh on each pass because the tab may attach
            // late.
            for (long end = System.currentTimeMillis() + 12_000; (list == null || list.getChildCount() < 2) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(50);
                for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof SearchVideoRingtoneFragment && f.getView() != null) {
                        list = f.getView().findViewById(R.id.proposal_recycler_view);
                    }
                }
            }
            assertNotNull("the video ringtone tab", list);
            List<String> shown = ViewText.of(list);
            assertTrue(shown.toString(), shown.contains("Ocean Wave"));
            assertTrue(shown.toString(), shown.contains("Candle Glow"));
            assertFalse("a ringtone is no video ringtone: " + shown, shown.contains("Chime"));

            View picked = null;
            // Keeps the last row whose texts include "Ocean Wave". If none matches, picked stays
            // null.
            for (int i = 0; i < list.getChildCount(); i++) {
                picked = ViewText.of(list.getChildAt(i)).contains("Ocean Wave") ? list.getChildAt(i) : picked;
            }
            // The click goes to the row's video_layout child, not to the row itself.
            picked.findViewById(R.id.video_layout).performClick();
            TestHost.idle();
            Intent page = null;
            // Drains the started-activity queue until a WebAC intent turns up, skipping any
            // others. It stops when the queue returns null.
            for (Intent next = shadowOf(c.get()).getNextStartedActivity(); next != null && page == null;
                    next = shadowOf(c.get()).getNextStartedActivity()) {
                page = WebAC.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            assertNotNull("the picked one's page opens in WebAC", page);
            String url = page.getStringExtra("web_intent_url");
            // The URL must point at the local server on any port and end with the picked item's
            // id, 960001.
            assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/h5/videoRingtone?id=960001"));

            // the page loads in the web screen (a phone past its setup wizard)
            Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
            // The nested controller keeps the search page alive while the web page runs. Each
            // controller closes at the end of its own try block.
            try (ActivityController<WebAC> web = Robolectric.buildActivity(WebAC.class, page).setup()) {
                WebView view = null;
                // Waits until the decor view contains a WebView that has loaded a URL. find walks
                // the view tree again on every pass.
                for (long end = System.currentTimeMillis() + 12_000; (view == null || shadowOf(view).getLastLoadedUrl() == null) && System.currentTimeMillis() < end; ) {
                    TestHost.idle();
                    view = find(web.get().getWindow().getDecorView());
                }
                assertNotNull(view);
                // startsWith lets the loaded URL carry extra parts after the intent's URL.
                assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(url));

                // the page's "Set" button calls the app's bridge (setVring) with the video's address; the app
                // downloads from "https://" + that address's host, which the plain-http stand-in does not
                // serve, so the set fails: the page gets code -2000 and the screen says so
                String html = new String(readAll(new URL(shadowOf(view).getLastLoadedUrl())), StandardCharsets.UTF_8);
                // The non-greedy match takes the object literal assigned to vring, up to the first
                // } followed by a semicolon. For example, var vring = {"id":1}; gives group 1 as
                // {"id":1}.
                Matcher m = Pattern.compile("var vring = (\\{.*?\\});").matcher(html);
                assertTrue(html, m.find());
                // Confirms how the page calls the bridge, so the direct call below uses the same
                // arguments.
                assertTrue(html, html.contains("Native.nativeMethod('', 'setVring', JSON.stringify(vring), '1', 'vringCb')"));
                DefaultJsObject bridge = (DefaultJsObject) shadowOf(view).getJavascriptInterface("Native");
                String params = m.group(1);
                // Calls the bridge off the main thread, as a page's script call would arrive,
                // while this thread keeps idling the main looper below.
                Thread js = new Thread(() -> bridge.nativeMethod("", "setVring", params, "1", "vringCb"));
                js.start();
                AlertDialog tip = null;
                String answer = null;
                // Each pass idles the main looper, sleeps 50 ms and then reads the latest dialog
                // and the last evaluated script. It stops once a dialog exists and the script
                // holds -2000, or after 12 seconds.
                for (long end = System.currentTimeMillis() + 12_000; (tip == null || answer == null || !answer.contains("-2000")) && System.currentTimeMillis() < end; ) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                    tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                    answer = shadowOf(view).getLastEvaluatedJavascript();
                }
                // Joins the bridge thread before asserting, so its work has ended.
                js.join();
                assertNotNull("the screen tells the set failed", tip);
                assertTrue(tip.isShowing());
                assertEquals(web.get().getString(R.string.video_ring_set_fail), shadowOf(tip).getMessage().toString());
                // The callback receives the result as an escaped JSON string, which is why the
                // match includes a backslash before the quote.
                assertTrue(answer, answer.startsWith("javascript:vringCb") && answer.contains("code\\\":-2000"));
                // past its checks (the target folder is made), the download itself failed: nothing is set
                File ring = new File(Environment.getExternalStorageDirectory(), "videoRing/960001.mp4");
                assertTrue(ring.getParentFile().isDirectory());
                assertFalse(ring.exists());
            }
        }
    }

    /**
     * The ringtone tab (type 95) of the same search page: its flow slot (targetType 95) on page
     * 2292 lists the server's ringtones (resources/ringtone) and no video ringtones; a typed word
     * opens the results, the ringtones whose names hold it.
     */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void theRingtoneTabShowsTheServersRingtones() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        agreeOnce();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the same flow with type 95; this tab's fragment is SearchRingtoneFragment.
        SearchHelper.doSearch(from, "", 95, -1);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(95, open.getIntExtra("resType", 0));
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, open).setup()) {
            RecyclerView list = null;
            for (long end = System.currentTimeMillis() + 12_000; (list == null || list.getChildCount() < 2) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(50);
                for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof SearchRingtoneFragment && f.getView() != null) {
                        list = f.getView().findViewById(R.id.proposal_recycler_view);
                    }
                }
            }
            assertNotNull("the ringtone tab", list);
            List<String> shown = ViewText.of(list);
            assertTrue(shown.toString(), shown.contains("Chime"));
            assertTrue(shown.toString(), shown.contains("Breeze"));
            assertFalse("a video ringtone is no ringtone: " + shown, shown.contains("Ocean Wave"));

            // a typed word searches the ringtones
            ((HwSearchView) c.get().findViewById(R.id.slot_frame)).setQuery("chime", true);
            TestHost.idle();
            // Submitting the query starts the results page, and its keyWord extra must hold the
            // typed word.
            Intent results = shadowOf(c.get()).getNextStartedActivity();
            assertNotNull(results);
            assertEquals("chime", results.getStringExtra("keyWord"));
            try (ActivityController<SearchResultActivity> r = Robolectric.buildActivity(SearchResultActivity.class, results).setup()) {
                // Thirty idle passes let the results page's setup and requests move along before
                // its texts are polled.
                for (int i = 0; i < 30; i++) {
                    TestHost.idle();
                }
                // Polls the whole window's texts for up to 12 seconds until "Chime" appears. The
                // typed "chime" must find the title "Chime", and "Breeze" must stay absent because
                // its name does not hold the word.
                for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(r.get().getWindow().getDecorView()).contains("Chime")
                    && System.currentTimeMillis() < end; ) {
                    TestHost.idle();
                }
                List<String> found = ViewText.of(r.get().getWindow().getDecorView());
                assertTrue(found.toString(), found.contains("Chime"));
                assertFalse(found.toString(), found.contains("Breeze"));
            }
        }
    }

    /**
     * Static, so both tests in the JVM share it and agreeAndFollow runs only before the first.
     */
    private static boolean agreed;

    /** The user agrees at the first start; the app keeps that in its statics for the rest of this JVM. */
    private static void agreeOnce() throws InterruptedException {
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
    }

    /**
     * Reads the whole stream at url and closes it on return or on failure. It is used to fetch the
     * loaded page's HTML.
     */
    private static byte[] readAll(URL url) throws java.io.IOException {
        try (java.io.InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Searches depth-first for the first WebView in v's tree, and returns null when there is none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
