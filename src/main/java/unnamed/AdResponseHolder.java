/*
 * Immutable bundle of a JSON response, a DeviceInfo4 and two optional sources, all set once in the
 * constructor and read through getters.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class AdResponseHolder {
    private final DeviceInfo4 info;
    @Nullable
    private final EnvSource extra;
    @Nullable
    private final AdViewBridge extraInfo;
    private final JSONObject json;

    /**
     * The activity source and the web-view source may each be null; they are stored as extra and
     * extraInfo.
     */
    public AdResponseHolder(JSONObject json, DeviceInfo4 info, @Nullable EnvSource activitySource, @Nullable AdViewBridge webViewSource) {
        this.json = json;
        this.info = info;
        this.extra = activitySource;
        this.extraInfo = webViewSource;
    }

    /**
     * Package-private, so only code in this package reads the optional sources.
     */
    @Nullable
    final EnvSource getExtra() {
        return this.extra;
    }

    @Nullable
    final AdViewBridge getExtraInfo() {
        return this.extraInfo;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final DeviceInfo4 getInfo() {
        return this.info;
    }
}
