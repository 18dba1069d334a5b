/*
 * Hosts a WebView that shows online ringtone pages and exposes a Java bridge, built from the
 * ringtone extras, to the page's scripts. onCreate reads the extras from the host activity's
 * intent. onCreateView binds the views, creates the URL model and configures the WebView, and
 * onViewCreated issues the first load. A shared WebViewClient and the ChromeClient drive the
 * progress bar and switch between the page and the error hint with its retry button. The back key,
 * visibility changes and reloadUrl hide that error UI again. The WebView is destroyed in
 * onDestroyView, and onDestroy also clears cookies.
 */
package com.hihonor.android.thememanager.ringtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.misadex.ipspace.ipc.R;
import com.hihonor.android.thememanager.BaseFragment;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.logic.web.model.WebModel;
import com.hihonor.android.thememanager.logic.web.source.WebAccountSource;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import unnamed.LogUtil2;
import unnamed.NetWorkUtil;
import unnamed.TingYunSdkManager;
import unnamed.UiHelper;

/**
 * Fragment showing online music in a web view
 *
 */
@NBSInstrumented
public class OnlineMusicFragment extends BaseFragment implements View.OnKeyListener {
    private static final String TAG = "OnlineMusicFragment";

    /**
     * Web View
     */
    private WebView webView;

    /**
     * Left at 0 when onCreate returns early, or set to -1 when the intent has no type extra;
     * passed to the JS bridge.
     */
    private int ringtoneType;
    private String category;
    private String subCategory;

    /**
     * Assigned from the existing-URI extra in onCreate and public, so it can be read from outside
     * the fragment.
     */
    public Uri existingUri;
    /**
     * Target URI read in onCreate and handed to the JS bridge in initWebView.
     */
    private Uri targetUri;

    /**
     * Decides which URLs the client accepts; created in onCreateView, and the client callbacks
     * dereference it without a null check, so they rely on onCreateView having run.
     */
    private WebModel webModel;

    /**
     * Hidden in onCreateView and not touched again in this class.
     */
    private RelativeLayout placeholderLayout;
    private Button retryButton;
    private TextView hintView;

    private ProgressBar progressBar;

    /**
     * Single client instance for the fragment's WebView; its callbacks move the UI between loading
     * (progress bar), showing the page, and the error hint plus retry button.
     */
    private WebViewClient webViewClient = new NBSWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // For URLs the model accepts, this returns before calling super and leaves the
            // progress bar unchanged; only other URLs make the bar visible.
            if (webModel.isWhiteListUrl(url, null)) {
                return;
            }

            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true on every path means WebView never navigates by itself. URLs that are
            // not accepted are dropped, and accepted ones are loaded again in this same view.
            if (!webModel.isWhiteListUrl(url, null)) {
                return true;
            }

            if (view != null) {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // The page is shown again only when the error hint is hidden, so a finish that follows
            // onReceivedError keeps the error UI on screen.
            if (hintView != null && hintView.getVisibility() == View.GONE) {
                if (null != webView) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            if (webView != null) {
                // Network images were blocked in initWebView, so page text renders first and
                // images start loading only once the page has finished.
                webView.getSettings().setBlockNetworkImage(false);
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil2.error(TAG, "SSL Error occurred: " + error.toString());
            LogUtil2.error(TAG, "Primary error: " + error.getPrimaryError());

            // Cancelling the handler below stops the load rather than continuing past the
            // certificate error, so the progress bar is hidden; the hint and retry views are not
            // switched on for this case.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // explicitly handle SSL error
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Swaps the page for the hint and retry button; these stay until the back key,
            // setUserVisibleHint(true) or reloadUrl hides them.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }

            if (retryButton != null) {
                retryButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Configures the web view, its clients, settings and listeners
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initWebView() {
        if (null == webView) {
            webView.setWebViewClient(webViewClient);
        } else {
            // Registers the shared client through the instrumentation helper rather than calling
            // setWebViewClient directly.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        // The ChromeClient feeds load progress into the progress bar and the activity's progress.
        webView.setWebChromeClient(new ChromeClient());
        webView.requestFocus();
        // The bridge takes the values read in onCreate, so this must run after onCreate;
        // onCreateView calls it, which satisfies that order. Page scripts reach the bridge under
        // the name "JsInterface".
        JsBridge jsInterface = new JsBridge(getActivity(), ringtoneType, category, subCategory, targetUri);
        webView.addJavascriptInterface(jsInterface, "JsInterface");
        // Removes these three named interfaces so page scripts cannot call them through this
        // WebView.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // Kept blocked until onPageFinished turns image loading back on.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // A fixed 100% text zoom keeps the system font scale from resizing page text.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        // Online, the normal cache policy applies; offline, cached content is used when present
        // before the network is tried. setUserVisibleHint applies the same choice again.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // content cannot be accessed from content Url
        webSettings.setAllowContentAccess(false);
        // file scheme cannot be accessed
        webSettings.setAllowFileAccess(false);
        // file scheme cannot load data from other file scheme
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Routes key events to onKey, which handles back navigation inside the page history.
        webView.setOnKeyListener(this);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the gesture so the WebView receives scroll
                // and zoom touches; returning false lets the WebView still handle the event
                // itself.
                webView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Reads the ringtone extras from the host activity's intent
     *
     * @param savedInstanceState param
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        // Without an activity or intent, all extras keep their defaults: type 0 and null URIs and
        // categories.
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(this.getActivity().getIntent());
        // All extras are read in one try block, so a failure partway leaves the later fields at
        // their defaults. For example, an exception on EXISTING_URI keeps ringtoneType but leaves
        // both categories and targetUri null.
        try {
            ringtoneType = intent.getIntExtra("android.intent.extra.ringtone.TYPE", -1);
            existingUri = intent.getParcelableExtra("android.intent.extra.ringtone.EXISTING_URI");
            category = intent.getStringExtra("app_category");
            subCategory = intent.getStringExtra("app_sub_category");
            targetUri = intent.getParcelableExtra("ring_target_uri");
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "onCreate BadParcelableException");
        } catch (IndexOutOfBoundsException  e) {
            LogUtil2.error(TAG, "onCreate IndexOutOfBounds error");
        } catch (Exception e) {
            LogUtil2.error(TAG, "onCreate Exception");
        }
    }

    /**
     * Fragment to create a view
     *
     * @param inflater layout
     * @param container The ViewGroup of the Container
     * @param savedInstanceState Bundle
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        View view = inflater.inflate(R.layout.fragment_online_music, container, false);
        hintView = (TextView) view.findViewById(R.id.error_hint);
        placeholderLayout = (RelativeLayout) view.findViewById(R.id.placeholder_view_layout);
        retryButton = (Button) view.findViewById(R.id.retry_btn);
        // The placeholder starts hidden; the error path uses hintView and retryButton instead.
        placeholderLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView = (WebView) view.findViewById(R.id.webView);
        webModel = new WebModel(ThemeManagerApp.getApp());

        retryButton.setOnClickListener(new ClickListener2());

        // Must follow the view lookups and the webModel creation, because initWebView dereferences
        // webView and the client depends on webModel.
        initWebView();

        // Adds safe-area padding to the root view when UiHelper reports that it is needed.
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(view, false, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // The web view is normally destroyed in onDestroyView; any instance still held is destroyed
        // here.
        destroyWebView();
        WebAccountSource.Companion.cleanCookie();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // destroyWebView nulls the field, so the later call from onDestroy does nothing once the
        // view has been destroyed here.
        destroyWebView();
        super.onDestroyView();
    }

    /**
     * Clears the web view's history, destroys it and drops the reference.
     */
    private void destroyWebView() {
        // The null check makes repeated calls harmless, and every other method null-checks
        // webView, so none of them touch a destroyed instance.
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back goes through page history while there is any, restoring the page and hiding the
        // error UI; otherwise this returns false so the activity handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.setVisibility(View.VISIBLE);
                webView.goBack();

                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }

                if (retryButton != null) {
                    retryButton.setVisibility(View.GONE);
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First page load, issued only after the view hierarchy exists and initWebView has
        // configured the WebView.
        if (webView != null) {
            webView.loadUrl("");
        }
    }

    /**
     * Hides the error UI and reloads, but does not make the WebView visible again; onPageFinished
     * does that once the hint is gone.
     */
    public void reloadUrl() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

        if (retryButton != null) {
            retryButton.setVisibility(View.GONE);
        }

        if (webView != null) {
            webView.loadUrl("");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible. It reapplies the cache mode for the
        // current network, reloads, and resets the error UI.
        if (isVisibleToUser && webView != null) {
            if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // Reloads before showing the view, so the page and the cleared error UI appear
            // together.
            webView.reload();
            webView.setVisibility(View.VISIBLE);

            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }

            if (retryButton != null) {
                retryButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chrome client that reports the page load progress
     *
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Passes every progress value to the TingYun JS monitor.
            TingYunSdkManager.initJSMonitor(view, newProgress);
            if (progressBar != null) {
                // The bar hides at 100 and shows below it; for example, 40 shows it at 40.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            // Skips the activity update when the fragment is detached or the activity is
            // finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Activity progress runs from 0 to 10000, so page progress is scaled by 100; for
            // example, 75 becomes 7500.
            getActivity().setProgress(newProgress * 100);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks console messages as handled, so the WebView's default console
            // logging is skipped.
            return true;
        }
    }
}
