/*
 * Adapts the WebView support-library profile store to the ProfileStore API. getInstance lazily
 * creates one wrapper around the store from ProviderFactory and reuses it afterwards. Every
 * operation first checks that the WebView supports MULTI_PROFILE and throws the
 * unsupported-operation exception otherwise. Profiles come back from the boundary as
 * InvocationHandlers, which are cast to ProfileBoundaryInterface and wrapped in
 * WebViewProfileImpl.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public class ProfileStoreWrapper implements ProfileStore {
    private static ProfileStoreWrapper instance;
    private final ProfileStoreBoundaryInterface boundaryStore;

    private ProfileStoreWrapper(@NonNull ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        this.boundaryStore = profileStoreBoundaryInterface;
    }

    @NonNull
    public static ProfileStore getInstance() {
        // The first call builds the wrapper, and later calls return the same object without asking
        // the factory again.
        if (instance == null) {
            instance = new ProfileStoreWrapper(ProviderFactory.getFactory().getProfileStore());
        }
        return instance;
    }

    @Override // androidx.webkit.ProfileStore
    public boolean deleteProfile(@NonNull String str) throws IllegalStateException {
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.boundaryStore.deleteProfile(str);
        }
        // Without multi-profile support each method throws rather than returning a default.
        throw WebViewFeatures.getUnsupportedOperationException();
    }

    @Override // androidx.webkit.ProfileStore
    @NonNull
    public List<String> getAllProfileNames() {
        if (WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            return this.boundaryStore.getAllProfileNames();
        }
        throw WebViewFeatures.getUnsupportedOperationException();
    }

    @Override // androidx.webkit.ProfileStore
    @NonNull
    public WebViewProfile getOrCreateProfile(@NonNull String str) {
        if (!WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        // The returned handler is cast to ProfileBoundaryInterface and wrapped so callers see a
        // WebViewProfile.
        return new WebViewProfileImpl(SuppLibReflection.castToSuppLibClass(ProfileBoundaryInterface.class, this.boundaryStore.getOrCreateProfile(str)));
    }

    @Override // androidx.webkit.ProfileStore
    @Nullable
    public WebViewProfile getProfile(@NonNull String str) {
        if (!WebViewFeatures.MULTI_PROFILE.isSupportedByWebView()) {
            throw WebViewFeatures.getUnsupportedOperationException();
        }
        InvocationHandler profile = this.boundaryStore.getProfile(str);
        // A missing profile yields null rather than a new one, so use getOrCreateProfile to create
        // it.
        if (profile != null) {
            return new WebViewProfileImpl(SuppLibReflection.castToSuppLibClass(ProfileBoundaryInterface.class, profile));
        }
        return null;
    }

    private ProfileStoreWrapper() {
        this.boundaryStore = null;
    }
}
