/*
 * A lazily created singleton that holds at most one spare view behind a WeakReference.
 * prepareWebView queues an idle task when no spare is alive, and acquireWebView hands the spare
 * out once. Each view is built on a MutableContextWrapper, so the spare can be rebound to the
 * caller's context; when the spare is gone, a fresh view is built.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewPool {

  private static volatile WebViewPool instance;
  /**
   * Static, so it reports whether init has run on any instance, not only the singleton.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean();
  private Application application;
  private WeakReference<View> cachedWebView = null;
  private WebViewCreator<View> viewCreator = null;

  public void init(Application application) {
    init(application, null);
  }

  public void init(Application application, WebViewCreator<View> viewCreator) {
    // Only the first init with a non-null application takes effect, and later calls, including a
    // new creator, are ignored.
    if (null == this.application) {
      this.application = application;
      this.viewCreator = viewCreator;
      initialized.compareAndSet(false, true);
    }
  }

  private WebViewPool() {
  }

  public static boolean runPrepareWebView(WebViewPool pool) {
    return pool.createWebViewIfNeeded();
  }

  @Nullable
  private <T extends View> T createWebView(Context context) {
    View webView = null;
    // The wrapper is what lets acquireWebView later swap in the caller's context.
    MutableContextWrapper mutableContext = new MutableContextWrapper(context);
    try {
      if (viewCreator != null) {
        webView = viewCreator.onCreateView(mutableContext);
      } else if (WebViewUtils.isWebViewAvailable(context)) {
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WebView webview = new WebView(mutableContext);
        webview.setLayoutParams(layoutParams);
        webView = webview;
      }
    } catch (Throwable throwable){
      LogUtil.print(throwable);
    }
    return (webView != null) ? (T) webView : null;
  }

  public static WebViewPool getInstance() {
    if (instance == null) {
      synchronized (WebViewPool.class) {
        // Checked again under the lock because another thread may have created the instance
        // between the first check and taking the lock; the volatile field makes the finished
        // object visible.
        if (instance == null) {
          instance = new WebViewPool();
        }
      }
    }

    return instance;
  }

  public static boolean isInit() {
    return initialized.get();
  }

  private boolean createWebViewIfNeeded() {
    if (cachedWebView == null || cachedWebView.get() == null) {
      // Uses the stored application, so init must have run first.
      cachedWebView = new WeakReference<>(createWebView(this.application));
    }
    // Returns false in every case.
    return false;
  }

  @Nullable
  public <T extends View> T acquireWebView(Context context) {
    View acquiredWebView = null;

    if (cachedWebView != null) {
      acquiredWebView = cachedWebView.get();

      if (acquiredWebView == null) {
        acquiredWebView = null;
      }

      // Clearing the slot ensures a spare is handed out only once.
      cachedWebView = null;
    }

    if (acquiredWebView == null) {
      acquiredWebView = createWebView(context);
    } else {
      if (acquiredWebView.getContext() instanceof MutableContextWrapper) {
        MutableContextWrapper mutableContextWrapper =
            (MutableContextWrapper) acquiredWebView.getContext();
        mutableContextWrapper.setBaseContext(context);
      }
    }

    return (T) acquiredWebView;
  }

  public void prepareWebView() {
    if (null == cachedWebView || null == cachedWebView.get()) {
      // Needs a Looper on the calling thread, since the task is added to that thread's message
      // queue.
      Looper.myQueue().addIdleHandler(new IdleTask(this, 1));
    }
  }
}
