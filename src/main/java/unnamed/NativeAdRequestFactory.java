/*
 * Builds request parameters for the "native" format, taking version info from the first provider
 * and giving every request a new random UUID and an empty JSON object.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.oe;

import java.util.UUID;

import org.json.JSONObject;

public final class NativeAdRequestFactory implements Provider2 {
    private final Provider4 versionInfoProvider;

    private NativeAdRequestFactory(Provider4 provider4, Provider4 provider42) {
        this.versionInfoProvider = provider4;
    }

    public static NativeAdRequestFactory create(Provider4 provider4, Provider4 provider42) {
        return new NativeAdRequestFactory(provider4, provider42);
    }

    @Override
    public final Object get() {
        // The provider is cast straight to oe and asked for its value, so any other provider type
        // fails with ClassCastException.
        VersionInfoParcel versionInfoParcel = ((oe) this.versionInfoProvider).zza();
        ServiceLocator4.getEventLogger();
        // Each call builds a new UUID, so two get() calls never share an id.
        return new AdSignalParams(UUID.randomUUID().toString(), versionInfoParcel, "native", new JSONObject(), false, true);
    }
}
