/*
 * A web page about an app ad: its privacy policy, permissions, developer home page or
 * introduction. startPage picks the URL for the type from the ad and starts this activity in a new
 * task with the URL as an extra. onAdsCreate loads it into a WebView, or finishes at once when the
 * URL is missing. The back key walks the web history before the page closes, and onDestroy
 * destroys the WebView.
 */
package com.hihonor.adsdk.oversea.base.widget.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdActivity;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * The compliance page of an app ad: its developer's privacy policy (type 1), its permissions
 * (type 2), its source, the developer's home page (type 3), or its introduction (type 4), shown in
 * a web view.
 */
public class WebPermissionsActivity extends BaseAdActivity {

    private static final String TAG = "WebPermissionsActivity";

    private static final String EXTRA_URL = "url";

    private WebView webView;

    /**
     * Opens the page of the given type for the ad; nothing opens when the ad has no such page.
     */
    public static void startPage(BaseAd baseAd, int type) {
        String url = getPageUrl(baseAd, type);
        // The SDK's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one
        // from it.
        Context context = HnAds.get().getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            Logger2.info(TAG, "startPage, no page for type " + type);
            return;
        }
        Intent intent = new Intent(context, WebPermissionsActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "startPage failed: " + e.getMessage());
        }
    }

    private static String getPageUrl(BaseAd baseAd, int type) {
        // A null ad, or a type other than 1 to 4, gives null, so startPage opens nothing.
        if (baseAd == null) {
            return null;
        }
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
    protected void onAdsCreate(Bundle savedInstanceState) {
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
        // A start without the URL extra closes the page at once and never builds a WebView.
        if (TextUtils.isEmpty(url)) {
            Logger2.info(TAG, "onAdsCreate, url is empty");
            finish();
            return;
        }
        webView = new WebView(this);
        // With a WebViewClient set, links tapped on the page load in this WebView instead of being
        // handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onAdsBack() {
        // Back steps through the pages visited in the WebView first; it falls back to finish only
        // at the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onAdsBack();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Cleared after destroy, so a later back press skips the destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }
}
