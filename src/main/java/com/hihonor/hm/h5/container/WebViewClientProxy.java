package com.hihonor.hm.h5.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpDnsWebViewClient;
import unnamed.H5LogFacade;
import unnamed.DeepLinkRouter;

/**
 * WebView client that filters URLs by black and white lists and forwards callbacks to a delegate.
 */
class WebViewClientProxy extends HttpDnsWebViewClient {

  /**
   * When non-null, each overridden callback returns the delegate's result instead of calling
   * super, so the parent client's handling is skipped for that callback.
   */
  @Nullable private WebViewClient delegate;
  private List<String> whiteList;
  private List<String> blackList;
  /**
   * Off by default; it gates both the asset script injection in onPageFinished and the scheme
   * handling in handleUrlIntercept.
   */
  private boolean tagInterceptEnabled = false;

  public WebViewClientProxy() {}

  public WebViewClientProxy(@Nullable WebViewClient delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    if (delegate != null) {
      delegate.onPageStarted(webView, url, bitmap);
      return;
    }
    super.onPageStarted(webView, url, bitmap);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Injection runs before the delegate check, so the scripts reach the page whether or not a
    // delegate is set; the SDK file is evaluated before the interceptor script.
    if (tagInterceptEnabled) {
      injectJSFromAsset(view, "hnr-js-sdk.umd.js");
      injectJSFromAsset(view, "file_interceptor.js");
    }
    if (delegate != null) {
      delegate.onPageFinished(view, url);
      return;
    }
    super.onPageFinished(view, url);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
    if (delegate != null) {
      delegate.onReceivedError(webView, errCode, description, failingUrl);
      return;
    }
    super.onReceivedError(webView, errCode, description, failingUrl);
  }

  @RequiresApi(Build.VERSION_CODES.M)
  @Override
  public void onReceivedError(
      WebView webView, android.webkit.WebResourceRequest request, WebResourceError error) {
    if (delegate != null) {
      delegate.onReceivedError(webView, request, error);
      return;
    }
    super.onReceivedError(webView, request, error);
  }

  @RequiresApi(Build.VERSION_CODES.M)
  @Override
  public void onReceivedHttpError(
      WebView webView, android.webkit.WebResourceRequest request, WebResourceResponse error) {
    if (delegate != null) {
      delegate.onReceivedHttpError(webView, request, error);
      return;
    }
    super.onReceivedHttpError(webView, request, error);
  }

  @SuppressWarnings("deprecation")
  @Nullable
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    // A blocked URL gets an empty text/html body in place of the real resource, and neither the
    // delegate nor super is consulted.
    if (isInvalid(url)) {
      return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
    if (delegate != null) {
      return delegate.shouldInterceptRequest(webView, url);
    }
    return super.shouldInterceptRequest(webView, url);
  }

  @Nullable
  @Override
  public WebResourceResponse shouldInterceptRequest(
      WebView webView, android.webkit.WebResourceRequest requeset) {
    // Applies the same filtering as the String overload, using the request's full URL text.
    final String url = requeset.getUrl().toString();
    if (isInvalid(url)) {
      return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
    if (delegate != null) {
      return delegate.shouldInterceptRequest(webView, requeset);
    }
    return super.shouldInterceptRequest(webView, requeset);
  }

  @SuppressWarnings("deprecation")
  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    // Check if we should handle this URL ourselves
    if (handleUrlIntercept(url, webView.getContext())) {
      // A handled URL stops WebView navigation and never reaches the delegate.
      return true;
    }
    
    if (delegate != null) {
      return delegate.shouldOverrideUrlLoading(webView, url);
    }
    return super.shouldOverrideUrlLoading(webView, url);
  }

  @RequiresApi(Build.VERSION_CODES.N)
  @Override
  public boolean shouldOverrideUrlLoading(
      WebView webView, android.webkit.WebResourceRequest request) {
    String url = request.getUrl().toString();
    
    // Check if we should handle this URL ourselves
    if (handleUrlIntercept(url, webView.getContext())) {
      return true;
    }
    
    if (delegate != null) {
      return delegate.shouldOverrideUrlLoading(webView, request);
    }
    return super.shouldOverrideUrlLoading(webView, request);
  }
  
  /**
   * Handle URL interception for deeplink:// and other custom schemes
   * @param url The URL to check
   * @param context Android context
   * @return true if URL was handled, false otherwise
   */
  private boolean handleUrlIntercept(String url, Context context) {
    boolean isInterceptEnabled = tagInterceptEnabled;
    if (!isInterceptEnabled) {
      return false;
    }
    // Handle deeplink:// scheme
    if (url.startsWith("deeplink://")) {
      try {
        JSONObject urlRoutingParams = new JSONObject();
        urlRoutingParams.put("url", url);
        // The params value is the two-character string "{}", not a nested JSON object.
        urlRoutingParams.put("params", "{}");
        DeepLinkRouter.handleUrlRouting(urlRoutingParams, context);
        return true;
      } catch (JSONException e) {
        // A JSON failure reports the URL as unhandled, so loading continues normally.
        return false;
      }
    }
    
    // URLs that are neither http nor https are consumed here
    return !(url.startsWith("http://") || url.startsWith("https://"));
  }
  
  /**
   * Inject a JavaScript file from assets into the page.
   */
  private void injectJSFromAsset(WebView webView, String fileName) {
    // Sizes the buffer from available() and reads it in one call. It then decodes the bytes as
    // UTF-8 and evaluates them in the page with no result callback.
    try {
      // 从 assets 目录读取 SDK 文件
      InputStream is = webView.getContext().getAssets().open(fileName);
      byte[] buffer = new byte[is.available()];
      is.read(buffer);
      is.close();
      
      // 转换为字符串
      String sdkCode = new String(buffer, "UTF-8");
      // 执行 JavaScript 代码
      webView.evaluateJavascript(sdkCode, null);
      
    } catch (IOException e) {
      // A missing asset or a read failure is only logged; the page and the other injection carry
      // on.
      Log.e("WebViewClientProxy", "JS注入失败: " + e.getMessage());
    }
  }

  /**
   * Returns true when the URL must be blocked. Black list entries match as substrings anywhere in
   * the URL and are checked first, so a black list hit wins over any white list match. A non-empty
   * white list then allows only hosts equal to an entry or ending in "." plus the entry. With
   * "example.com", the hosts "example.com" and "m.example.com" pass, while "badexample.com" and a
   * URL with no host are blocked. Null or empty lists impose no rule.
   */
  private boolean isInvalid(String url) {
    if (whiteList == null && blackList == null) {
      return false;
    }
    if (blackList != null && !blackList.isEmpty()) {
      for (String block : blackList) {
        if (url.contains(block)) {
          H5LogFacade.d("WebViewClientProxy", "isInvalid: The url=" + url + " is in black list.");
          return true;
        }
      }
    }
    if (whiteList != null && !whiteList.isEmpty()) {
      String host = Uri.parse(url).getHost();
      for (String allow : whiteList) {
        if (host != null && (host.equals(allow) || host.endsWith("." + allow))) {
          H5LogFacade.d("WebViewClientProxy", "isInvalid: The url=" + url + " is in white list.");
          return false;
        }
      }
      // No white list entry matched the host, so the URL is blocked.
      return true;
    }
    return false;
  }

  /**
   * The list reference itself is kept and read on every request, so later changes to that list
   * affect filtering.
   */
  public void setBlackList(List<String> blackList) {
    this.blackList = blackList;
  }

  /**
   * Passing null returns every callback to the parent client's behaviour.
   */
  public void setDelegate(WebViewClient delegate) {
    this.delegate = delegate;
  }

  public void setTagInterceptEnabled(boolean tagInterceptEnabled) {
    this.tagInterceptEnabled = tagInterceptEnabled;
  }

  public void setWhiteList(List<String> whiteList) {
    this.whiteList = whiteList;
  }
}
