/*
 * Holds four process-wide handler groups, for console messages, errors, URL interceptors and
 * router interceptors, and offers an idle-time WebView warm-up. When the class loads, the static
 * initializer registers an OpenJsApiInterceptor and adds one default member to each group.
 * with(context) returns a builder whose setters keep at most one handler of each kind. init then
 * appends each non-null handler to its shared group, and preInitWebView queues the warm-up only in
 * the main process. The public getters hand out the same groups typed as single handler
 * interfaces.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.webview.framework.config.DefaultConsoleMessage;
import com.wx.webview.framework.config.DefaultErrorHandler;
import com.wx.webview.framework.config.DefaultRouterInterceptor;
import com.wx.webview.framework.config.DefaultUrlInterceptor;
import com.wx.webview.framework.config.IConsoleMessage;
import com.wx.webview.framework.config.IErrorHandler;
import com.wx.webview.framework.config.IUrlInterceptor;
import com.wx.webview.framework.group.ConsoleMessageGroup;
import com.wx.webview.framework.group.ErrorHandlerGroup;
import com.wx.webview.framework.group.IRouterInterceptor;
import com.wx.webview.framework.group.RouterInterceptorGroup;
import com.wx.webview.framework.group.UrlInterceptorGroup;
import com.wx.webview.framework.interceptor.imp.OpenJsApiInterceptor;

public class WebViewInitializer {

  /**
   * These groups are static and shared by every builder, so handlers added by init stay for the
   * life of the process. Nothing here removes them.
   */
  private static final ConsoleMessageGroup consoleMessageGroup = new ConsoleMessageGroup();
  private static final ErrorHandlerGroup errorHandlerGroup = new ErrorHandlerGroup();
  private static final UrlInterceptorGroup urlInterceptorGroup = new UrlInterceptorGroup();
  private static final RouterInterceptorGroup routerInterceptorGroup = new RouterInterceptorGroup();

  static {
    JsApiInterceptorRegistry.getInstance().addJsApiInterceptor(new OpenJsApiInterceptor());
    urlInterceptorGroup.add(new DefaultUrlInterceptor());
    consoleMessageGroup.add(new DefaultConsoleMessage());
    errorHandlerGroup.add(new DefaultErrorHandler());
    routerInterceptorGroup.add(new DefaultRouterInterceptor());

  }

  public static void preInitWebView(Context context) {
    // The handler runs on the main looper when that queue goes idle, and each call to this method
    // registers a new one.
    Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public boolean queueIdle() {
        return preInitWebViewTask(context);
      }
    });
  }

  /**
   * The idle-time warm-up of preInitWebView (IdleTask's kind 0 runs it too).
   */
  static boolean preInitWebViewTask(Context context) {
    long startTime = System.currentTimeMillis();
    // Builds a WebView on the calling thread, turns off content and file access on its settings,
    // destroys it, and logs how long the step took.
    WebView webView = new WebView(context);
    WebSettings webSettings = webView.getSettings();
    webSettings.setAllowContentAccess(false);
    webSettings.setAllowFileAccess(false);
    webView.destroy();
    ModuleSharedComponents.logger.d(WebViewInitializer.class.getSimpleName(), "webpro init webView deltaTime=%s" + (System.currentTimeMillis() - startTime));
    // Returning false makes MessageQueue drop this idle handler after its first run, so the
    // warm-up happens once per registration.
    return false;
  }

  public static WebViewInitBuilder with(Context context) {
    return new WebViewInitBuilder(context);
  }

  public static class WebViewInitBuilder {

    private final Context context;
    /**
     * Each field stays null until its setter is called, and calling a setter twice keeps only the
     * last value.
     */
    private IUrlInterceptor urlInterceptor = null;
    private IConsoleMessage consoleMessage = null;
    private IErrorHandler errorHandler = null;
    private IRouterInterceptor routerInterceptor = null;

    private WebViewInitBuilder(@NonNull Context context) {
      this.context = context;
    }

    /**
     * Only non-null handlers are added. They are appended to the same groups that already hold the
     * defaults from the static block, so they do not replace them.
     */
    public void init() {
      if (consoleMessage != null) {
        getConsoleMessageGroup().add(consoleMessage);
      }
      if (urlInterceptor != null) {
        getUrlInterceptorGroup().add(urlInterceptor);
      }
      if (errorHandler != null) {
        getErrorHandlerGroup().add(errorHandler);
      }

      if (routerInterceptor != null) {
        getRouterInterceptorGroup().add(routerInterceptor);
      }
    }

    /**
     * Returns the builder either way so chaining continues. Outside the main process no warm-up is
     * queued.
     */
    public WebViewInitBuilder preInitWebView() {
      // 预创建webView
      if (ProcessUtils.isMainProcess()) {
        WebViewInitializer.preInitWebView(context);
      }
      return this;
    }


    public WebViewInitBuilder setConsoleMessage(IConsoleMessage consoleMessage) {
      this.consoleMessage = consoleMessage;
      return this;
    }

    public WebViewInitBuilder setErrorHandler(IErrorHandler errorHandler) {
      this.errorHandler = errorHandler;
      return this;
    }

    public WebViewInitBuilder setRouterInterceptor(IRouterInterceptor routerInterceptor) {
      this.routerInterceptor = routerInterceptor;
      return this;
    }

    public WebViewInitBuilder setUrlInterceptor(IUrlInterceptor urlInterceptor) {
      this.urlInterceptor = urlInterceptor;
      return this;
    }
  }

  /**
   * Package-private access to the concrete groups so that members can be added. The public getters
   * below return these same objects typed as the handler interfaces.
   */
  static ConsoleMessageGroup getConsoleMessageGroup() {
    return consoleMessageGroup;
  }

  static ErrorHandlerGroup getErrorHandlerGroup() {
    return errorHandlerGroup;
  }

  static RouterInterceptorGroup getRouterInterceptorGroup() {
    return routerInterceptorGroup;
  }

  static UrlInterceptorGroup getUrlInterceptorGroup() {
    return urlInterceptorGroup;
  }

  public static IConsoleMessage getConsoleMessage() {
    return consoleMessageGroup;
  }

  public static IErrorHandler getErrorHandler() {
    return errorHandlerGroup;
  }

  public static IRouterInterceptor getRouterInterceptor() {
    return routerInterceptorGroup;
  }

  public static IUrlInterceptor getUrlInterceptor() {
    return urlInterceptorGroup;
  }
}
