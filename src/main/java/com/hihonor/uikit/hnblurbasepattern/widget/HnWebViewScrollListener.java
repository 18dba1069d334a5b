/*
 * Bridges a web page's vertical scroll position to the blur controller.
 * setScrollListenerJavaScript injects a script that calls AndroidInterface.onScroll, so this
 * object must be registered with the WebView under that name for reports to arrive. onScroll
 * scales the page's CSS pixels by the display density and posts the result to the UI thread, where
 * it goes to the pattern's blur controller.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * JavaScript bridge that forwards the scroll position of a web page to the blur controller.
 */
public class HnWebViewScrollListener
{
    private static final String TAG = "HnWebViewScrollListener";

    private WebView webView;

    private HnBlurBasePattern blurBasePattern;

    private Activity activity;

    public HnWebViewScrollListener(Activity activity, HnBlurBasePattern basePattern, WebView view)
    {
        blurBasePattern = basePattern;
        webView = view;
        this.activity = activity;
    }

    /**
     * JavaScript interface methods are called on a WebView background thread, not the UI thread,
     * so the controller call is moved with runOnUiThread. For example, scrollY = 100 at density
     * 2.75 gives an offset of 275 px.
     */
    @JavascriptInterface
    public void onScroll(int scrollY)
    {
        HnLogger.debug(TAG, "onScroll scrollY = " + scrollY);
        if (blurBasePattern == null || blurBasePattern.getBlurController() == null || activity == null)
        {
            HnLogger.error(TAG, "onScroll: mBlurBasePattern=" + blurBasePattern
                + ", getBlurController()=" + (blurBasePattern == null ? "null" : blurBasePattern.getBlurController())
                + ", mActivity=" + activity);
            return;
        }
        float density = blurBasePattern.getResources().getDisplayMetrics().density;
        int offset = (int) (scrollY * density);

        // 切换到主线程执行
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The left, oldLeft and oldTop arguments are set to -1, and only the vertical
                    // offset carries data. Any exception is logged rather than passed on.
                    blurBasePattern.getBlurController().onScrollChanged(webView, -1, offset, -1, -1);
                }
                catch (Exception e)
                {
                    HnLogger.error(TAG, "onScroll error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Injects a script that reports the vertical scroll position of the page to onScroll.
     */
    public void setScrollListenerJavaScript(WebView webView)
    {
        // The script reports on scroll events, once about 500 ms after injection, and every 200 ms
        // whenever the position has changed since the last poll. The poll catches scrolls that
        // fire no event, and a position can be reported more than once.
        String js = "(function(){" +
            "function getScrollY(){" +
            "return window.scrollY||" +
            "document.documentElement.scrollTop||" +
            "document.body.scrollTop||" +
            "0;" +
            "}" +
            "function report(){" +
            "var s=getScrollY();" +
            "AndroidInterface.onScroll(s);" +
            "console.log('S:'+s);" + // ← 加一个简短标记
            "}" +
            "window.addEventListener('scroll',report);" +
            "document.addEventListener('scroll',report);" +
            "setTimeout(function(){" + // ← 延迟执行
            "report();" +
            "},500);" +
            "var lastScroll=getScrollY();" +
            "setInterval(function(){" +
            "var now=getScrollY();" +
            "if(now!==lastScroll){" +
            "lastScroll=now;" +
            "report();" +
            "}" +
            "},200);" +
            "console.log('Scroll init done');" + // ← 标记初始化完成
            "})()";
        webView.evaluateJavascript(js, null);
    }
}
