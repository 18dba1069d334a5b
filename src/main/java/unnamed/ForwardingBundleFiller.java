/*
 * Writes up to two JSON objects into a Bundle as strings under fwd_cld and fwd_common_cld; a null
 * object leaves its key untouched, so any earlier value under that key stays.
 */
package unnamed;

import android.os.Bundle;

import javax.annotation.Nullable;

import org.json.JSONObject;

public final class ForwardingBundleFiller implements ValueCallback2 {

    @Nullable
    private final JSONObject forwardCld;

    @Nullable
    private final JSONObject commonCld;

    public ForwardingBundleFiller(@Nullable JSONObject forwardCld, @Nullable JSONObject commonCld) {
        this.forwardCld = forwardCld;
        this.commonCld = commonCld;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Bundle, and anything else throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        JSONObject forward = this.forwardCld;
        if (forward != null) {
            bundle.putString("fwd_cld", forward.toString());
        }
        JSONObject common = this.commonCld;
        if (common != null) {
            bundle.putString("fwd_common_cld", common.toString());
        }
    }
}
