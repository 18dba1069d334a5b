/*
 * Shows the page named by the url extra in a WebView that is created in code and added to the
 * content container, with a progress bar from each page start to its finish. An empty url closes
 * the page before any view is set up. The WebView then stays null, and each later use checks for
 * that. When CoreManager.onlineUrl is set, the online-service block shows and its click opens
 * YoYoActivity with that address. Back first steps back through the page history, and onDestroy
 * detaches and destroys the WebView.
 */
package com.hihonor.android.support.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.hihonor.android.support.databinding.SupportActivityWebViewBinding;
import com.hihonor.android.support.global.CoreManager;

import java.util.List;

import unnamed.ClickDispatcher8;

/**
 * A knowledge page of the help pages: the page at the "url" extra under the "titleName" title,
 * with a loading bar until it is drawn and, when the configuration gives an online-service page,
 * the entry to it below.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";

    private SupportActivityWebViewBinding binding;

    private WebView webView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SupportActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("titleName");
        // A missing title shows as an empty title rather than null.
        setTopBarTitle(title == null ? "" : title);
        // Returning here also skips initWebView, so webView stays null for onBackPressed,
        // onDestroy and reloadWhenNetworkReady.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url is empty, finish");
            finish();
            return;
        }
        // loadUrl needs the WebView made and added first, so it comes last.
        initWebView();
        initOnlineService();
        webView.loadUrl(url);
    }

    private void initWebView() {
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are switched on, while file and content URLs are switched off
        // for this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                // Shown at every page start, including links followed inside the page, and hidden
                // again at each finish.
                binding.layoutProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                binding.layoutProgressBar.setVisibility(View.GONE);
            }
        });
        // The width fills the container, and the height follows the page content.
        binding.supportKnowledgeDetailViewContent.addView(webView, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initOnlineService() {
        // Without an online-service address the block is hidden entirely.
        if (TextUtils.isEmpty(CoreManager.onlineUrl)) {
            binding.onlineServiceLayout.setVisibility(View.GONE);
            return;
        }
        binding.onlineServiceLayout.setVisibility(View.VISIBLE);
        // The click goes on the block's first child when it has one, else on the block itself.
        View entry = binding.onlineServiceLayout.getChildCount() > 0
            ? binding.onlineServiceLayout.getChildAt(0) : binding.onlineServiceLayout;
        entry.setOnClickListener(new ClickDispatcher8(this, 8));
    }

    /** The online-service entry's click: the online-service page opens. */
    public static void handleClick(WebViewActivity activity, View view) {
        // CoreManager.onlineUrl is read at click time, not when the page opened.
        Intent intent = new Intent(activity, YoYoActivity.class);
        intent.putExtra("url", CoreManager.onlineUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only at the first page of that history does back
        // leave the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is taken out of its parent before destroy, and the field is cleared so
            // later calls skip it.
            binding.supportKnowledgeDetailViewContent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty: this page starts no task whose result would come here.
     */
    @Override
    public void viewUpdate(List list, Class clazz) {
    }

    @Override
    protected void setChildVisibility(int visibility) {
        binding.supportKnowledgeDetailView.setVisibility(visibility);
    }

    @Override
    public void reloadWhenNetworkReady() {
        // Null when the page closed on an empty url.
        if (webView != null) {
            webView.reload();
        }
    }
}
