/*
 * Wraps a ProfileBoundaryInterface and exposes its cookie manager, geolocation permissions, name,
 * service worker controller and web storage. Every accessor first asks WebViewFeatures whether the
 * installed WebView supports MULTI_PROFILE and only then delegates to the profile. Otherwise it
 * throws the exception built by getUnsupportedOperationException, so callers should check feature
 * support before calling.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ServiceWorkerController;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

public class WebViewProfileImpl implements WebViewProfile {
    private final ProfileBoundaryInterface profile;
    /**
     * Package-private: instances are created within this package around an existing boundary
     * profile.
     */
    WebViewProfileImpl(ProfileBoundaryInterface profile) {
        this.profile = profile;
    }
    @Override
    @NonNull
    public CookieManager getCookieManager() throws IllegalStateException {
        // Support is checked on every call rather than once at construction.
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.profile.getCookieManager();
        }
        throw WebViewFeatures.getUnsupportedOperationException();
    }
    @Override
    @NonNull
    public GeolocationPermissions getGeolocationPermissions() throws IllegalStateException {
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.profile.getGeoLocationPermissions();
        }
        throw WebViewFeatures.getUnsupportedOperationException();
    }
    @Override
    @NonNull
    public String getName() {
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.profile.getName();
        }
        throw WebViewFeatures.getUnsupportedOperationException();
    }
    @Override
    @NonNull
    public ServiceWorkerController getServiceWorkerController() throws IllegalStateException {
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.profile.getServiceWorkerController();
        }
        throw WebViewFeatures.getUnsupportedOperationException();
    }
    @Override
    @NonNull
    public WebStorage getWebStorage() throws IllegalStateException {
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.profile.getWebStorage();
        }
        throw WebViewFeatures.getUnsupportedOperationException();
    }
    private WebViewProfileImpl() {
        this.profile = null;
    }
}
