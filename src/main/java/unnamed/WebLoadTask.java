/*
 * On start, builds a WebView with JavaScript enabled and file and content access disabled, sets a
 * SessionWebViewClient through NBS instrumentation, attaches the view, injects the bridge script,
 * and then records the start time. On finish it schedules a WebViewReleaseTask after a delay based
 * on that start time and drops its own reference to the view. onSessionStarted publishes the
 * session and context together with a JSON object.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@NBSInstrumented
public final class WebLoadTask extends AbstractWebTask {
    private WebView webView;
    private final Map params;

    public WebLoadTask(String name, Map params, String tag) {
        super(name);
        this.params = params;
    }

    /**
     * Null until start completes; finish treats a null value as no known elapsed time.
     */
    private Long startTimeNanos = null;

    final WebView getWebView() {
        return this.webView;
    }

    @Override
    public final void start() {
        WebView created = new WebView(AppContextProvider2.getInstance().getContext());
        // Stored in the field before the settings calls, which read the view back from it.
        this.webView = created;
        created.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowContentAccess(false);
        this.webView.getSettings().setAllowFileAccess(false);
        WebView view = this.webView;
        SessionWebViewClient client = new SessionWebViewClient(this);
        if (view == null) {
            view.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(view, client);
        }

        attachWebView(this.webView);
        WebViewBridge.injectScript(this.webView, (String)null);
        Map map = this.params;
        Iterator keys = map.keySet().iterator();
        if (keys.hasNext()) {
            ScriptResource resource = (ScriptResource)map.get((String)keys.next());
            throw null;
        }

        // Taken after all setup, so the elapsed time measured in finish excludes setup.
        this.startTimeNanos = System.nanoTime();
    }

    @Override
    public final void finish() {
        // new Handler() binds to the calling thread's Looper, so finish must run on a thread that
        // has one. The delay is 4000 ms minus the elapsed time, floored at 2000: finishing 1000 ms
        // after start gives 3000 ms, finishing after 3500 ms gives 2000, and a null start time
        // gives 2000.
        super.finish();
        // Keep the web view alive for at least 2s, up to 4s after start.
        long delay = Math.max(4000L - (this.startTimeNanos == null ? 4000L : TimeUnit.MILLISECONDS.convert(System.nanoTime() - this.startTimeNanos, TimeUnit.NANOSECONDS)), 2000L);
        (new Handler()).postDelayed(new WebViewReleaseTask(this), delay);
        // Cleared after the release is posted, so getWebView returns null from then on.
        this.webView = (WebView)null;
    }

    @Override
    public final void onSessionStarted(AdViewSession session, SessionContext context) {
        JSONObject json = new JSONObject();
        Map resources = context.getResources();
        Iterator keys = resources.keySet().iterator();
        if (keys.hasNext()) {
            ScriptResource resource = (ScriptResource)resources.get((String)keys.next());
            throw null;
        }

        // When there are no resources, the JSON object published here is empty.
        this.publishSessionStart(session, context, json);
    }
}
