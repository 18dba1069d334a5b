/*
 * Defines the contract for a web view that hosts ad content, joining ResultProvider3, AdViewHost
 * and EventReporter with accessors for the shown content, cached assets keyed by id, pixel sizing,
 * timeout, layout and display modes, and reporting of named events as a map or as JSON. Several
 * getters are nullable, so callers must handle a null tracker, error handler, activity, URL or
 * settings bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzclf;

import java.util.Map;

import org.json.JSONObject;

public interface AdWebView extends ResultProvider3, AdViewHost, EventReporter {
    @Nullable
    zzclf getAdContent();

    @Override
    void reportMap(String name, Map params);

    void setAdContent(zzclf adContent);

    @Nullable
    ClockProvider getAdTracker();

    @Override
    View getAdView();

    @Nullable
    AdErrorHandler getErrorHandler();

    /**
     * Nullable, so a lookup can come back empty; entries are stored under the same id through
     * putCachedAsset.
     */
    @Nullable
    CachedAsset getCachedAsset(String assetId);

    @Override
    void reportJson(String name, JSONObject params);

    Context getContext();

    @Nullable
    String getOriginalUrl();

    void putCachedAsset(String assetId, CachedAsset asset);

    VersionInfoParcel getVersionInfo();

    int getTimeout();

    int getWidthPx();

    void setLayoutMode(int layoutMode);

    int getHeightPx();

    @Nullable
    Activity getHostActivity();

    String getUserAgent();

    void onClose();

    void setDelay(boolean delay, long delayMs);

    void setErrorShown(boolean errorShown);

    @Nullable
    SettingsBundle getSettingsBundle();

    @Override
    AdSizeSpec getResult();

    PageState getPageState();

    void clearCache();

    void setDepth(int webviewDepth);

    void setTimeout(int timeoutSeconds);

    void setBackgroundColor(int backgroundColor);

    void setDisplayMode(int displayMode);
}
