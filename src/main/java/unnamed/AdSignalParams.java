/*
 * Immutable holder for an ad unit id, signal token, optional JSON extras, an enabled flag and a
 * version string taken from a VersionInfoParcel.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

public final class AdSignalParams {
    private final String adUnitId;
    private final boolean enabled;
    @Nullable
    private final JSONObject extras;
    private final String signalToken;
    private final String afmaVersion;

    /**
     * unusedFlag is accepted but not stored; afmaVersion is read from the parcel once here, so a
     * later reassignment of that parcel field is not seen.
     */
    public AdSignalParams(String adUnitId, VersionInfoParcel versionInfoParcel, String signalToken, @Nullable JSONObject extras, boolean unusedFlag, boolean enabled) {
        this.afmaVersion = versionInfoParcel.afmaVersion;
        this.extras = extras;
        this.adUnitId = adUnitId;
        this.signalToken = signalToken;
        this.enabled = enabled;
    }

    public final String getSignalToken() {
        return this.signalToken;
    }

    public final String getAfmaVersion() {
        return this.afmaVersion;
    }

    @Nullable
    public final JSONObject getExtras() {
        return this.extras;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
