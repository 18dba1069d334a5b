/*
 * Declares a single interface that merges fourteen parent interfaces with WebView-style view, load
 * and navigation methods, lifecycle flags and overlay controls, so one reference can drive a
 * web-based ad view. Many members pair a getter with a setter of the same type (loaded, ready,
 * paused, fullscreen, overlay controller and listener, click handler, params, download and media
 * listeners, custom view, ad context). Members marked @Override re-declare a parent's method here.
 * No behavior lives in this file; all of it comes from implementers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzclf;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONObject;

/**
 * Under this javax annotation every parameter is non-null by default, so callers must not pass
 * null to methods such as loadUrl or executeScript.
 */
@ParametersAreNonnullByDefault
public interface AdWebView2 extends AdClickListener, AdViewComponent, OptionalResultProvider, EventReporter,
        MetadataProvider, WebViewContainer, MessageCallback, Callback9,
        OverlayActions, LifecycleListener2, WebViewProvider, VersionInfoProvider, AdWebView,
        AdViewHost {

    /**
     * canGoBack, goBack and setCanGoBack further down form one group for back navigation.
     */
    boolean canGoBack();

    void destroy();

    @Override
    Context getContext();

    /**
     * Size and position queries keep android.view.View signatures, so a caller holding only this
     * interface can measure or place the ad without casting.
     */
    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    void getLocationOnScreen(int[] coordinates);

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    int getWidth();

    void goBack();

    boolean isAttachedToWindow();

    /**
     * loadData, loadDataWithBaseURL and loadUrl keep WebView's parameter order, with baseUrl
     * before data and historyUrl last.
     */
    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void measure(int widthSpec, int heightSpec);

    @Override
    void onAdClicked();

    void onPause();

    void onResume();

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    @Override
    void setTimeout(int timeout);

    @Override
    void setDepth(int depth);

    /**
     * setAdListeners further down takes an AdConfig5 together with a Metadata3, the types returned
     * here and by getMetadata.
     */
    @Override
    AdConfig5 getNullableResult();

    WebView getWebView();

    @Override
    View getAdView();

    /**
     * Raw List with no declared element type, so callers must cast each element.
     */
    List getChildViews();

    void resetState();

    void setOrientation(int orientation);

    void showOverlay();

    void hideOverlay();

    Context getAdContext();

    /**
     * getOverlayController and getOverlayListener both return zzm, and their setters take the same
     * type, so the two slots can only be told apart by method name.
     */
    zzm getOverlayController();

    zzm getOverlayListener();

    @Override
    AdResponse3 getCustomView();

    String getUserAgent();

    AdInteractionListener getAdRequestInfo();

    WebViewClient getWebViewClientImpl();

    boolean isLoaded();

    @Override
    ClockProvider getAdTracker();

    StorageProvider getLoadListener();

    EventSink getClickHandler();

    RequestParams getParams();

    boolean isDestroyed();

    boolean isPaused();

    void onRelease();

    boolean isInFullscreen();

    @Override
    void executeScript(String script);

    /**
     * Unlike the other setters this returns a boolean; isExpanded is the matching query.
     */
    boolean setExpandedState(boolean expanded, int orientation);

    boolean isExpanded();

    @Override
    Metadata3 getMetadata();

    void setAdListeners(AdConfig5 result, Metadata3 metadata);

    void setFullscreen(boolean fullscreen);

    /**
     * Raw ListenableFuture with no declared result type, so consumers must cast what it yields.
     */
    ListenableFuture getFutureResult();

    void setCanGoBack(boolean canGoBack);

    @Override
    void openOverlay(zzc info, boolean flag, boolean secondFlag, String extra);

    /**
     * The openAdOverlay overloads differ only in parameters; the second and third both start
     * (boolean, int, String), so a call resolves on whether the fourth argument is a boolean or a
     * String baseUrl.
     */
    @Override
    void openAdOverlay(boolean flag, int type, boolean secondFlag);

    @Override
    void openAdOverlay(boolean flag, int type, String html, boolean secondFlag, boolean thirdFlag);

    @Override
    void openAdOverlay(boolean flag, int type, String html, String baseUrl, boolean secondFlag);

    @Override
    void reportEvent(String message, String type, int code);

    boolean isReady();

    /**
     * removeJsInterface takes the same name and EventListener3 pair as this method.
     */
    void addJsInterface(String name, EventListener3 js);

    void removeJsInterface(String name, EventListener3 js);

    void addMessageHandler(String name, Filter filter);

    void setOverlayController(zzm overlay);

    void setCustomView(AdResponse3 view);

    void setInteractive(boolean interactive);

    void notifyLoaded();

    void setAdContext(Context adContext);

    void setDisplayMode(boolean state);

    void setClickHandler(EventSink clickHandler);

    void setParams(RequestParams params);

    void setStyle(int style);

    void setOverlayListener(zzm listener);

    void setLoaded(boolean loaded);

    void clearState();

    void setDownloadListener(AdDownloadListener listener);

    AdDownloadListener getDownloadListener();

    void setPaused(boolean paused);

    void stopTimers();

    /**
     * All three parameters are Strings, so swapping contentUrl, baseUrl and content still
     * compiles.
     */
    void loadBaseContent(String contentUrl, String baseUrl, String content);

    void startTimers();

    void setReady(boolean ready);

    void setPolicyListener(PolicyListener policyListener);

    void setMediaListener(ActionCallback2 mediaListener);

    ActionCallback2 getMediaListener();

    @Override
    void dispatchEvent(String name, JSONObject data);

    @Override
    void executeFunction(String name, String argument);

    @Override
    void sendMessage(String name, JSONObject data);

    @Override
    void onAdRendered();

    @Override
    void setStateListener(StateListener listener);

    @Override
    void onAdHidden();

    @Override
    void onAdShown();

    @Override
    @Nullable
    ErrorHandler getErrorHandler();

    @Override
    void setErrorShown(boolean shown);

    @Override
    void onAdClosed();

    @Override
    void reportMap(String name, Map metadata);

    @Override
    zzclf getVersionHolder();

    @Override
    @Nullable
    SettingsBundle getSettingsBundle();

    @Override
    Activity getHostActivity();

    @Override
    AdSession getAdSession();

    @Override
    void onRefresh();

    @Override
    String getAdUnitId();

    @Override
    @Nullable
    String getOriginalUrl();

    @Override
    void notifyState(int state);

    @Override
    int getHeightPx();

    @Override
    PageState getPageState();

    @Override
    @Nullable
    CachedAsset getCachedAsset(String key);

    @Override
    VersionInfoParcel getVersionInfo();

    @Override
    void putCachedAsset(String key, CachedAsset asset);

    @Override
    void setDelay(boolean scheduled, long millis);

    @Override
    void setVisibilityMode(int mode);

    /**
     * Takes the same zzclf type that getVersionHolder returns.
     */
    @Override
    void setAdContent(zzclf content);

    @Override
    int getWidthPx();

    @Override
    int getTimeout();

    @Override
    void onLoaded();
}
