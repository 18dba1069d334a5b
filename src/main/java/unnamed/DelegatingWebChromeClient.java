/*
 * Forwards WebView chrome callbacks to an optional, replaceable WebChromeClient delegate and uses
 * the BaseWebChromeClient behaviour when no delegate is set. Void and value-returning callbacks
 * run exactly one side: the delegate when set, otherwise the superclass. Every boolean callback
 * except onCreateWindow asks the delegate first and falls back to the superclass only when the
 * delegate returns false, so either side can claim the event. onCreateWindow takes the delegate's
 * answer as final. The delegate field is read on each callback, so setDelegate changes routing
 * from the next callback on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

/**
 * An extension of {@link BaseWebChromeClient} that may delegate callbacks to another {@link
 * WebChromeClient}.
 */
public class DelegatingWebChromeClient extends BaseWebChromeClient {

  /**
   * When null, every callback falls back to the BaseWebChromeClient behaviour.
   */
  @Nullable private WebChromeClient delegate;

  /**
   * A null delegate is accepted and makes every override take the superclass path until
   * setDelegate supplies one.
   */
  public DelegatingWebChromeClient(@Nullable WebChromeClient delegate) {
    this.delegate = delegate;
  }

  /**
   * Passing null reverts all callbacks to the superclass behaviour; the previous delegate receives
   * no further calls from here.
   */
  public void setDelegate(@Nullable WebChromeClient delegate) {
    this.delegate = delegate;
  }

  @Nullable
  @Override
  public Bitmap getDefaultVideoPoster() {
    // Returns the delegate's poster as is, even when it is null; the superclass is consulted only
    // when there is no delegate.
    return (delegate != null)
        ? delegate.getDefaultVideoPoster()
        : super.getDefaultVideoPoster();
  }

  @Nullable
  @Override
  public View getVideoLoadingProgressView() {
    return (delegate != null)
        ? delegate.getVideoLoadingProgressView()
        : super.getVideoLoadingProgressView();
  }

  @Override
  public void getVisitedHistory(ValueCallback<String[]> callback) {
    if (delegate != null) {
      delegate.getVisitedHistory(callback);
    } else {
      super.getVisitedHistory(callback);
    }
  }

  @Override
  public void onCloseWindow(WebView window) {
    if (delegate != null) {
      delegate.onCloseWindow(window);
    } else {
      super.onCloseWindow(window);
    }
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    // The short-circuit order matters: a delegate returning true stops here, while false or no
    // delegate lets the superclass handle the message. For example, delegate false and superclass
    // true yields true.
    return (delegate != null && delegate.onConsoleMessage(consoleMessage))
        || super.onConsoleMessage(consoleMessage);
  }

  @Override
  public boolean onCreateWindow(
      WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    // Unlike the other boolean callbacks, a delegate returning false is final here; the superclass
    // is never asked, so no fallback window creation happens.
    return (delegate != null)
        ? delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  @Override
  public void onGeolocationPermissionsHidePrompt() {
    if (delegate != null) {
      delegate.onGeolocationPermissionsHidePrompt();
    } else {
      super.onGeolocationPermissionsHidePrompt();
    }
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(
      String origin, GeolocationPermissions.Callback callback) {
    if (delegate != null) {
      delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    } else {
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
  }

  @Override
  public void onHideCustomView() {
    if (delegate != null) {
      delegate.onHideCustomView();
    } else {
      super.onHideCustomView();
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    // By the WebView contract, whichever side returns true takes on confirming or cancelling
    // result; the superclass runs only if the delegate declined.
    return (delegate != null && delegate.onJsAlert(view, url, message, result))
        || super.onJsAlert(view, url, message, result);
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
    return (delegate != null && delegate.onJsBeforeUnload(view, url, message, result))
        || super.onJsBeforeUnload(view, url, message, result);
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    return (delegate != null && delegate.onJsConfirm(view, url, message, result))
        || super.onJsConfirm(view, url, message, result);
  }

  @Override
  public boolean onJsPrompt(
      WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    return (delegate != null
            && delegate.onJsPrompt(view, url, message, defaultValue, result))
        || super.onJsPrompt(view, url, message, defaultValue, result);
  }

  @Override
  public void onPermissionRequest(PermissionRequest request) {
    // Exactly one side sees the request; when a delegate is set, it alone must grant or deny it.
    if (delegate != null) {
      delegate.onPermissionRequest(request);
    } else {
      super.onPermissionRequest(request);
    }
  }

  @Override
  public void onPermissionRequestCanceled(PermissionRequest request) {
    if (delegate != null) {
      delegate.onPermissionRequestCanceled(request);
    } else {
      super.onPermissionRequestCanceled(request);
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (delegate != null) {
      delegate.onProgressChanged(view, newProgress);
    } else {
      super.onProgressChanged(view, newProgress);
    }
  }

  @Override
  public void onReceivedIcon(WebView view, Bitmap icon) {
    if (delegate != null) {
      delegate.onReceivedIcon(view, icon);
    } else {
      super.onReceivedIcon(view, icon);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    if (delegate != null) {
      delegate.onReceivedTitle(view, title);
    } else {
      super.onReceivedTitle(view, title);
    }
  }

  @Override
  public void onReceivedTouchIconUrl(
      WebView view, String url, boolean precomposed) {
    if (delegate != null) {
      delegate.onReceivedTouchIconUrl(view, url, precomposed);
    } else {
      super.onReceivedTouchIconUrl(view, url, precomposed);
    }
  }

  @Override
  public void onRequestFocus(WebView view) {
    if (delegate != null) {
      delegate.onRequestFocus(view);
    } else {
      super.onRequestFocus(view);
    }
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    // Show and hide route through the same field, so changing the delegate between them sends the
    // hide to a different client than the one that showed the view.
    if (delegate != null) {
      delegate.onShowCustomView(view, callback);
    } else {
      super.onShowCustomView(view, callback);
    }
  }

  @Override
  public boolean onShowFileChooser(
      WebView webView,
      ValueCallback<Uri[]> filePathCallback,
      FileChooserParams fileChooserParams) {
    // A side returning true must later invoke filePathCallback per the WebView contract; when the
    // delegate returns false, the superclass gets the same callback to answer.
    return (delegate != null
            && delegate.onShowFileChooser(
                webView, filePathCallback, fileChooserParams))
        || super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
  }
}
