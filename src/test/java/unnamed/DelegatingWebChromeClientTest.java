/*
 * Wraps a WebChromeClient whose three dialog callbacks record the message and return true, then
 * calls each dialog method on the wrapper directly, checking both that it answers true and that
 * the delegate saw every call in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's alert, confirm and prompt that the delegate handles are reported handled by the wrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelegatingWebChromeClientTest {
    @Test
    public void dialogsHandledByDelegateAreReportedHandled() {
        List<String> shown = new ArrayList<>();
        // Each delegate callback notes the dialog and answers true (List.add returns true): handled.
        DelegatingWebChromeClient client = new DelegatingWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return shown.add("alert " + message);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return shown.add("confirm " + message);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                return shown.add("prompt " + message);
            }
        });
        // A WebView from the Robolectric application only fills the view argument; the test loads
        // no page into it.
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // The URL is only handed on as the origin argument of the callbacks; nothing is fetched
        // from it.
        String url = "http://127.0.0.1:9/page";

        // The result objects are null, so the wrapper has to pass them on without using them; the
        // delegate here ignores them.
        assertTrue(client.onJsAlert(view, url, "hi", null));
        assertTrue(client.onJsConfirm(view, url, "sure?", null));
        assertTrue(client.onJsPrompt(view, url, "name?", "x", null));
        // The list shows each call reached the delegate once and in call order; answering true
        // without delegating would leave it short.
        assertEquals(List.of("alert hi", "confirm sure?", "prompt name?"), shown);
    }
}
