/*
 * Interface for checking availability, reading signals and creating sessions bound to a WebView.
 * It then starts or ends those sessions and registers or unregisters views on an
 * AdSessionController. It can also create an AdListener6 for a WebView and bind a callback or view
 * to it. The signal, session and listener factories are Nullable, so callers must handle a null
 * result.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzeko;
import com.google.android.gms.internal.ads.zzekp;

public interface WebAdSignalBridge {
    boolean isAvailable(Context context);

    @Nullable
    String getSignals(Context context);

    @Nullable
    AdResponse3 createSession(String partnerName, WebView webView, String customReferenceData, String gptVersion, @Nullable String moduleVersion, zzekp verificationScriptUrl, zzeko verificationRecord, @Nullable String supplementalResources);

    @Nullable
    AdResponse3 createSessionWithToken(String partnerName, WebView webView, String jsScriptUrl, String verificationScriptUrl, @Nullable String customReferenceData, String unityVersion, zzekp customReferenceData2, zzeko appVersion, @Nullable String moduleVersion);

    void startSession(AdSessionController session);

    void endSession(AdSessionController session);

    void registerView(AdSessionController session, View view);

    void unregisterView(AdSessionController session, View view);

    /**
     * Returns null when no listener is created; bindListener and bindView then have nothing to
     * bind to.
     */
    @Nullable
    AdListener6 initSession(VersionInfoParcel versionInfoParcel, WebView webView, boolean preloadSignalBridge);

    void bindListener(AdListener6 adListener6, BooleanCallback booleanCallback);

    void bindView(AdListener6 adListener6, View view);
}
