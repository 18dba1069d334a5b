/*
 * Forwards WebView chrome events to the hosting WebViewFwFragment: load progress, favicon and
 * title go to the fragment, and console messages go to the shared console output from
 * WebViewInitializer. Requests to open a new window are served by a detached helper WebView that
 * intercepts its navigations. Network URLs are loaded back into the original view, and other
 * schemes are handed to an external activity through an ACTION_VIEW intent.
 */
package com.wx.webview.framework.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.jetbrains.annotations.NotNull;

import unnamed.WebViewInitializer;
import unnamed.LogUtils;

@NBSInstrumented
public class WebProChromeClient extends WebChromeClient {
    private static final String TAG = "WebProChromeClient";
    private final WebViewFwFragment mFragment;

    public WebProChromeClient(@NotNull WebViewFwFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * Returns true only when fragmentView is non-null and startActivity succeeds. A failure such
     * as no matching activity is logged and reported as false, so the calling WebView handles the
     * URL itself.
     */
    protected boolean onBlankStartActivity(WebView parentView, String url, WebView fragmentView) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (null != fragmentView) {
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                fragmentView.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                ModuleSharedComponents.logger.e(TAG, "onBlankStartActivity failed!", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView parentView, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // The helper view is never added to a layout. It exists only to receive the URL the page
        // asks to open, with content and file access turned off.
        final WebView newView = new WebView(parentView.getContext());
        newView.getSettings().setAllowContentAccess(false);
        newView.getSettings().setAllowFileAccess(false);
        NBSWebLoadInstrument.setWebViewClient(newView, new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(LogUtils.logIfEmpty(ModuleSharedComponents.logger, "shouldOverrideUrlLoading url: ", url, TAG, url)){
                    return false;
                }
                // For example, an https URL is reloaded into parentView, while a non-network URL
                // such as mailto: is passed to onBlankStartActivity, which starts the activity
                // from parentView's context.
                if (URLUtil.isNetworkUrl(url)) {
                    onOpenNewWebView(parentView, url);
                    return true;
                } else {
                    return onBlankStartActivity(view, url, parentView);
                }
            }
        });
        // The new view must be set on the transport and the message sent before returning true, or
        // the page's request for a new window never gets a view.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newView);
        resultMsg.sendToTarget();
        return true;
    }

    /*多窗口打开网络地址时调用，在原WebView中加载*/
    protected void onOpenNewWebView(WebView parentView, String url) {
        parentView.loadUrl(url);
    }

    /*加载进度*/
    @Override
    public void onProgressChanged(@NonNull WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is forwarded after the default handling, as an integer from 0 to 100.
        mFragment.onProgressChanged(newProgress);
    }

    /*收到icon*/
    @Override
    public void onReceivedIcon(@NonNull WebView view, @Nullable Bitmap favicon) {
        mFragment.onReceivedIcon(favicon);
    }

    /*收到标题*/
    @Override
    public void onReceivedTitle(@NonNull WebView view, @Nullable String title) {
        mFragment.onReceivedTitle(title);
    }

    @Override
    public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
        WebViewInitializer.getConsoleMessage().output(consoleMessage);
        // The superclass result is returned, which by default is false, so the WebView still
        // applies its own console handling after the shared output.
        return super.onConsoleMessage(consoleMessage);
    }

}
