/*
 * Immutable value object for a dismiss request with an optional session token and app id. It has
 * value-based equals, hashCode and toString. equals accepts any OverlayDismissBase and reads the
 * other side through its getters, so an instance of a different subclass with the same two values
 * compares equal.
 */
package unnamed;

import androidx.annotation.Nullable;

final class OverlayDisplayDismissRequest extends OverlayDismissBase {

    @Nullable
    private final String sessionToken;

    @Nullable
    private final String appId;

    OverlayDisplayDismissRequest(String sessionToken, String appId) {
        this.sessionToken = sessionToken;
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true straight away. Otherwise both fields must match, with null equal
        // only to null.
        if (obj != this) {
            if (obj instanceof OverlayDismissBase) {
                OverlayDismissBase other = (OverlayDismissBase) obj;
                String str = this.sessionToken;
                if (str == null ? other.getSessionToken() == null : str.equals(other.getSessionToken())) {
                    String str2 = this.appId;
                    String otherAppId = other.getAppId();
                    if (str2 == null ? otherAppId == null : str2.equals(otherAppId)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.sessionToken;
        // Computes ((1000003 ^ h1) * 1000003) ^ h2, where a null field counts as 0. With both
        // fields null: 1000003 * 1000003 = 1000006000009, which wraps in int to -721379959.
        int hashCode = 1000003 ^ (str == null ? 0 : str.hashCode());
        String str2 = this.appId;
        return (hashCode * 1000003) ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "OverlayDisplayDismissRequest{sessionToken=" + this.sessionToken + ", appId=" + this.appId + "}";
    }

    @Override // unnamed.OverlayDismissBase
    @Nullable
    public final String getSessionToken() {
        return this.sessionToken;
    }

    @Override // unnamed.OverlayDismissBase
    @Nullable
    public final String getAppId() {
        return this.appId;
    }
}
