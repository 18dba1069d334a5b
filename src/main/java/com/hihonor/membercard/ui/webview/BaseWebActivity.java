package com.hihonor.membercard.ui.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.membercard.R;

import unnamed.WebEventCallback;

/**
 * Web container of the member card pages. It finds the WebView (R.id.web_view) and the progress
 * bar (R.id.progress_bar) in the subclass layout, reads the "url" and "title" extras, sets
 * up the WebView clients and hands page events to the hooks below. Loading the URL is left to the
 * subclass' initData. A page that has not got past 10% progress PAGE_TIMEOUT_MS after it started
 * ends in onPageTimeOut; subclasses cancel mRunnable once the progress passes 10.
 */
public abstract class BaseWebActivity extends BaseActivity {
    private static final long PAGE_TIMEOUT_MS = 20000L;

    public WebView mWebView;
    public String mUrl;
    protected String mTitle;
    protected int mModuleTag = -100;
    public boolean isError = false;
    public boolean isUpdateTitle = false;
    protected ProgressBar mProgressBar;
    protected View mActionBarView;
    protected TextView actionBarTitle;
    public WebEventCallback actionListener;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Runnable mRunnable = this::onPageTimeOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        if (mWebView != null) {
            initWebView();
        }
    }

    @Override
    protected void initListener() {
    }

    public void setActionListener(WebEventCallback actionListener) {
        this.actionListener = actionListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideUrlLoading(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPageStart(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinish();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return BaseWebActivity.this.shouldInterceptRequest(view, request);
            }

            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return BaseWebActivity.this.shouldInterceptRequest(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                onProgressChange(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title set by the page's script, or given by the caller, is kept.
                if (actionBarTitle != null && !isUpdateTitle) {
                    actionBarTitle.setText(TextUtils.isEmpty(mTitle) ? title : mTitle);
                }
            }
        });
    }

    /** Loads url in this page's WebView; no extra request headers are named by the callers. */
    protected void loadUrlAddHead(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** Loads a mall page, through loadUrlAddHead when addHead is set. */
    protected void loadHshopUrl(String url, boolean addHead) {
        if (addHead) {
            loadUrlAddHead(url);
        } else if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** The page counts as failed while the WebView has no page loaded. */
    protected void setIsError(WebView view) {
        isError = view == null || TextUtils.isEmpty(view.getUrl());
    }

    /** True when the page may come from the preloaded WebView. */
    protected boolean preload() {
        return false;
    }

    protected WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    protected WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    /** True when the URL loaded here itself; false lets the WebView load it. */
    public boolean overrideUrlLoading(String url) {
        return false;
    }

    /** True when url, the page a back step lands on, forwards at once, so back skips it. */
    public boolean isPressTwoTime(String url) {
        return false;
    }

    public void onPageStart(String url) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, PAGE_TIMEOUT_MS);
    }

    public void onPageFinish() {
        mHandler.removeCallbacks(mRunnable);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void onPageTimeOut() {
        mHandler.removeCallbacks(mRunnable);
    }

    public void onProgressChange(int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            int previous = history.getCurrentIndex() - 1;
            if (previous > 0 && isPressTwoTime(history.getItemAtIndex(previous).getUrl())) {
                mWebView.goBackOrForward(-2);
            } else {
                mWebView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
