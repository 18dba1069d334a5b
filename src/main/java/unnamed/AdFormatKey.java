/*
 * Identifies an ad request by ad unit id and format, copied once from an AdConfig8 along with its
 * request id. Equality and hashing use only the unit id and format, so keys that differ only in
 * request id are equal, while the request id stays readable.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;

import java.util.Locale;
import java.util.Objects;

final class AdFormatKey {
    private final String adUnitId;
    private final @Nullable AdFormat adFormat;
    private final @Nullable String mediationKey;

    AdFormatKey(AdConfig8 adConfig) {
        adUnitId = adConfig.getAdUnitId();
        adFormat = adConfig.getAdFormat();
        mediationKey = adConfig.getRequestId();
    }

    @Override
    public final boolean equals(@Nullable Object otherObject) {
        if (otherObject instanceof AdFormatKey) {
            AdFormatKey adFormatKey = (AdFormatKey) otherObject;
            // Formats match only when both are non-null; the mediation key plays no part.
            return adUnitId.equals(adFormatKey.adUnitId)
                    && adFormat != null
                    && adFormatKey.adFormat != null
                    && adFormat.equals(adFormatKey.adFormat);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(adUnitId, adFormat);
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final String getFormatName() {
        // A format named BANNER gives "banner"; the fixed locale keeps lowercasing the same on
        // every device.
        return adFormat == null ? "unknown" : adFormat.name().toLowerCase(Locale.ENGLISH);
    }

    public final @Nullable String getMediationKey() {
        return mediationKey;
    }
}
