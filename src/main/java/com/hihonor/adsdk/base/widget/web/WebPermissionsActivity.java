/*
 * Opens one of an ad's web pages in its own activity. start picks the url for the given type from
 * the ad and launches this activity in a new task from the SDK's context, passing the url and type
 * as extras. initContent reads the url back, finishes at once when it is empty, and otherwise
 * loads it in a full-screen web view. Back steps through the web view's history before closing,
 * and onDestroy destroys the web view.
 */
package com.hihonor.adsdk.base.widget.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.BaseActivity2;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeIntent;

/**
 * The ad's compliance pages (弱化合规页): the developer's privacy policy (type 1), the app's
 * permissions (type 2), its source, the developer's home page (type 3), or its introduction
 * (type 4), each shown in a web view.
 */
public class WebPermissionsActivity extends BaseActivity2 {
    private static final String TAG = "WebPermissionsActivity";

    public static final String KEY_URL = "web_permissions_url";

    public static final String KEY_TYPE = "web_permissions_type";

    private WebView webView;

    /**
     * Opens the page of the given type for the ad; a type without a url on the ad opens nothing.
     */
    public static void start(BaseAd baseAd, int type) {
        if (baseAd == null) {
            AdLogger.info(TAG, "start, baseAd is null");
            return;
        }
        String url = getPageUrl(baseAd, type);
        if (TextUtils.isEmpty(url)) {
            AdLogger.info(TAG, "start, no url for type " + type);
            return;
        }
        // The launch uses the SDK's context, not the caller's. A null context means the SDK is not
        // initialized, so nothing opens.
        Context context = HnAds.get().getContext();
        if (context == null) {
            AdLogger.warn(TAG, "start, ads sdk is not initialized");
            return;
        }
        Intent intent = new Intent(context, WebPermissionsActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TYPE, type);
        // The context may not be an activity, and starting an activity from a non-activity context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed launch, such as when the activity cannot be resolved, is logged and not thrown
        // to the caller.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AdLogger.error(TAG, "start error", e);
        }
    }

    /**
     * For example, type 2 gives the ad's permissions url. Any type other than 1 to 4 gives null,
     * so start logs it and returns.
     */
    private static String getPageUrl(BaseAd baseAd, int type) {
        switch (type) {
            case 1:
                return baseAd.getPrivacyAgreementUrl();
            case 2:
                return baseAd.getPermissionsUrl();
            case 3:
                return baseAd.getHomePage();
            case 4:
                return baseAd.getIntroUrl();
            default:
                return null;
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        SafeIntent intent = new SafeIntent(getIntent());
        String url = intent.getStringExtra(KEY_URL);
        // Without a url, for example when the activity is launched without the extra, it closes
        // before any view is built.
        if (TextUtils.isEmpty(url)) {
            AdLogger.warn(TAG, "initContent, no url");
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        // Setting a WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page first. The activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy and nulled, so a late back press does
        // not touch it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
