/*
 * Runs the help pages as Robolectric activities and follows what each click starts. Each test
 * builds its page from an Intent, clicks a view or calls the WebViewClient directly, and reads the
 * next started activity from a shadow. The log-form and question-list tests wait in loops capped
 * at 12 seconds, idling the host between checks. The question-list and search tests first start a
 * local support server. The online-service entry test sets a global online URL in CoreManager and
 * resets it in finally.
 */
package com.hihonor.android.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import supportserver.SupportServer;

/**
 * The help pages' clicks that go through the SDK's click holders: the log form's submit, a knowledge
 * page's online-service entry, the online-service page's links, a past search picked from the search
 * history, and a category's questions paged in as the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportPageClicksTest {
    /** Submit uploads the logs; with no signed-in user the upload fails and the form says so. */
    @Test
    public void submittingTheLogFormWithoutAUserShowsTheUploadFailed() throws Exception {
        // setup runs create, start and resume, so the form's views exist and accept input.
        LogUploadActivity page = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ev_question_des)).setText("The theme does not apply");
        ((CheckBox) page.findViewById(R.id.hwcheckbox_default_style)).setChecked(true);
        // The description and the ticked checkbox set above are what the next assertion expects to
        // enable the button.
        View submit = page.findViewById(R.id.btn_log_submit);
        assertTrue("description and consent given", submit.isEnabled());
        submit.performClick();
        // The progress row shows right after the click, before the upload answers.
        assertEquals("uploading", View.VISIBLE, page.findViewById(R.id.ll_uploading_progress).getVisibility());
        TextView tips = page.findViewById(R.id.tv_tips);
        // Waits up to 12 seconds for any tip text; an empty tips field means the upload has not
        // answered yet.
        for (long end = System.currentTimeMillis() + 12_000; tips.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals(page.getString(R.string.support_log_upload_failed), tips.getText().toString());
        // After the failure the button stays enabled and the activity stays open.
        assertTrue("the form stays for another try", submit.isEnabled() && !page.isFinishing());
    }

    /** With an online-service page configured, a knowledge page's entry opens it. */
    @Test
    public void theKnowledgePagesOnlineServiceEntryOpensTheOnlineService() {
        // The online URL is held globally by CoreManager, so finally sets it back to null whatever
        // the assertions do.
        CoreManager.setOnlineUrlAndSupportLanguage("http://127.0.0.1:8080/online", "en");
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/knowledge/detail?id=1").putExtra("titleName", "Themes");
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
            // The entry is visible because an online URL is set; its first child receives the
            // click.
            ViewGroup service = page.findViewById(R.id.online_service_layout);
            assertEquals(View.VISIBLE, service.getVisibility());
            service.getChildAt(0).performClick();
            // The page starts YoYoActivity itself, so the intent is read from the activity's
            // shadow.
            Intent next = shadowOf(page).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(YoYoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("http://127.0.0.1:8080/online", next.getStringExtra("url"));
        } finally {
            CoreManager.setOnlineUrlAndSupportLanguage(null, null);
        }
    }

    /** The online-service page keeps the help sites' sign-in and card pages inside and opens other sites' links outside. */
    @Test
    public void theOnlineServicePageOpensOtherSitesOutside() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YoYoActivity.class)
            .putExtra("url", "http://127.0.0.1:8080/online");
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";   // the phone's WebView
        // Set before the page is built, so the shadow reports this package when the activity
        // creates its WebView.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        YoYoActivity page = Robolectric.buildActivity(YoYoActivity.class, open).setup().get();
        // The layout's web_view is a container, and the WebView is its first child.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view)).getChildAt(0);
        // The client is read back from the shadow and called directly, so no real page load
        // happens.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load the sign-in page itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://id.support-one.example/login"));
        // true with the URL then loaded by the page's own code, which getLastLoadedUrl confirms.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://card.support-two.example/pass"));
        assertEquals("https://card.support-two.example/pass", shadowOf(web).getLastLoadedUrl());
        // Links on other sites, including one whose host only begins with "card", are handled by
        // starting an activity whose data is the link.
        for (String link : new String[] {"https://www.example.org/login", "https://cardshop.example.org/pass"}) {
            assertTrue(link, client.shouldOverrideUrlLoading(web, link));
            Intent next = shadowOf(page).getNextStartedActivity();
            assertNotNull(link, next);
            assertEquals(link, next.getDataString());
        }
        // The outside links did not change what the WebView last loaded.
        assertEquals("https://card.support-two.example/pass", shadowOf(web).getLastLoadedUrl());
    }

    /** The Themes category holds 21 questions: 20 show first, the 21st comes when the list reaches its end. */
    @Test
    public void aCategorysNextQuestionsComeAtTheEndOfTheList() throws Exception {
        // The page fetches the category's questions from this local server.
        SupportServer.start();
        TestHost.onWifi();
        com.hihonor.android.thememanager.common.ThemeNavigator.initHCS(RuntimeEnvironment.getApplication());
        CoreManager.setKnowledgeServerUrl(SupportServer.BASE_URL + "knowledge/");   // as the start page sets it from its config
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProblemListActivity.class)
            .putExtra("productCategoryCode", "themes").putExtra("productCategoryName", "Themes");
        ProblemListActivity page = Robolectric.buildActivity(ProblemListActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_problem_list);
        // Waits for the first page: 20 questions plus the footer row make 21 items. The sleep
        // gives background threads time between idles.
        for (long end = System.currentTimeMillis() + 12_000; list.getAdapter().getItemCount() < 20 && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
        }
        assertEquals("20 questions and the footer", 21, list.getAdapter().getItemCount());
        // Position 20 is the footer; scrolling to it is what asks for the next page.
        list.scrollToPosition(20);
        for (long end = System.currentTimeMillis() + 12_000; list.getAdapter().getItemCount() < 22 && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            // Scrolling to the last item each round keeps the end in view even if the first scroll
            // came too early.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        assertEquals("21 questions and the footer", 22, list.getAdapter().getItemCount());
    }

    /** A search is kept in the history; picking it there searches it again. */
    @Test
    public void aPastSearchPickedFromTheHistoryIsSearchedAgain() throws Exception {
        SupportServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestHost.idle();
        SearchView bar = home.findViewById(R.id.support_search_bar);
        // Passing true submits at once, which starts SearchResultActivity with the query and keeps
        // the query in the history.
        bar.setQuery("wallpaper", true);
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("wallpaper", first.getStringExtra(SearchResultActivity.QUERY_PARAM_KEY_Q));

        // Focusing the search bar brings up the search history list.
        bar.requestFocus();
        TestHost.idle();
        RecyclerView history = home.findViewById(R.id.rv_hist);
        // The list is measured and laid out by hand, 1080 wide with unbounded height, so the
        // RecyclerView creates its rows; otherwise getChildAt(0) has no row to return.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        history.layout(0, 0, 1080, history.getMeasuredHeight());
        assertEquals("wallpaper", ((TextView) history.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // Clicking the past search starts SearchResultActivity again with the same query.
        history.getChildAt(0).performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        assertNotNull("the past search runs again", again);
        assertEquals("wallpaper", again.getStringExtra(SearchResultActivity.QUERY_PARAM_KEY_Q));
    }
}
