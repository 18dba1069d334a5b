/*
 * Forwards WebView callbacks to whatever client getDelegate returns at the moment of each call, so
 * a subclass may swap or clear its delegate at any time. With no delegate, each callback falls
 * back to a fixed result: false for the URL, key and onRenderProcessGone methods, null for
 * shouldInterceptRequest, and nothing for the void callbacks. Only onPageStarted and
 * onPageFinished also call the superclass, and they do so first, whether or not a delegate exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * A {@link android.webkit.WebViewClient} that forwards every callback to a delegate, when one is set.
 */
@NBSInstrumented
public abstract class DelegatingWebViewClient extends NBSWebViewClient {

  /** Returns the delegate of the {@link DelegatingWebViewClient}. */
  @Nullable
  protected abstract WebViewClient getDelegate();

  /**
   * String form of the URL check. A false result lets the WebView load the URL itself, which is
   * also what happens when no delegate is set.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    // getDelegate is read once per callback into a local, so the null check and the forwarded call
    // use the same object even if the subclass changes its delegate meanwhile.
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return false;
    }

    return delegate.shouldOverrideUrlLoading(webView, url);
  }


  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.doUpdateVisitedHistory(view, url, isReload);
  }

  @Override
  public void onFormResubmission(WebView view, Message dontResend, Message resend) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onFormResubmission(view, dontResend, resend);
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onLoadResource(view, url);
  }

  @Override
  public void onPageCommitVisible(WebView view, String url) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onPageCommitVisible(view, url);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Super runs before the delegate, so the instrumented base class sees every page finish, even
    // when no delegate is set.
    super.onPageFinished(view, url);

    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Same ordering as onPageFinished: the base class learns of the page start before the delegate
    // does, and regardless of whether a delegate exists.
    super.onPageStarted(view, url, favicon);

    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onPageStarted(view, url, favicon);
  }

  @Override
  public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedClientCertRequest(view, request);
  }

  @Override
  public void onReceivedHttpAuthRequest(
      WebView view, HttpAuthHandler handler, String host, String realm) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
  }

  /**
   * Older overload taking an int code and strings. The WebResourceRequest overload below is
   * forwarded separately, so a delegate sees whichever one the WebView calls.
   */
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public void onReceivedError(WebView view,
      WebResourceRequest request, WebResourceError error) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedError(view, request, error);
  }

  @Override
  public void onReceivedHttpError(
      WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedHttpError(view, request, errorResponse);
  }

  /**
   * account may be null and is passed on as received.
   */
  @Override
  public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedLoginRequest(view, realm, account, args);
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onReceivedSslError(view, handler, error);
  }

  /**
   * API 26 or newer only. Returning false when there is no delegate means this client does not
   * report the render process loss as handled.
   */
  @RequiresApi(26)
  @Override
  public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return false;
    }

    return delegate.onRenderProcessGone(view, detail);
  }

  /**
   * API 27 or newer only; forwards the threat type and the response object unchanged.
   */
  @RequiresApi(27)
  @Override
  public void onSafeBrowsingHit(
      WebView view,
      WebResourceRequest request,
      int threatType,
      SafeBrowsingResponse callback) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onSafeBrowsingHit(view, request, threatType, callback);
  }

  @Override
  public void onScaleChanged(WebView view, float oldScale, float newScale) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onScaleChanged(view, oldScale, newScale);
  }

  @Override
  public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
  }

  @Override
  public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return;
    }

    delegate.onUnhandledKeyEvent(view, event);
  }

  /**
   * A null result, including the no-delegate case, leaves the WebView to fetch the resource
   * itself.
   */
  @Override
  @Nullable
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return null;
    }

    return delegate.shouldInterceptRequest(view, request);
  }

  @Override
  @Nullable
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return null;
    }

    return delegate.shouldInterceptRequest(view, url);
  }

  /**
   * Returns false when there is no delegate, so the WebView handles the key event as usual.
   */
  @Override
  public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return false;
    }

    return delegate.shouldOverrideKeyEvent(view, event);
  }


  /**
   * API 24 or newer request-based form, with the same false default as the String overload.
   */
  @RequiresApi(24)
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    WebViewClient delegate = getDelegate();
    if (delegate == null) {
      return false;
    }

    return delegate.shouldOverrideUrlLoading(view, request);
  }
}
