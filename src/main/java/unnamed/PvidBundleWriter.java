/*
 * Callback that writes a pvid and its sequence number into a nested "pii" Bundle inside the Bundle
 * it receives.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public final class PvidBundleWriter implements ValueCallback2 {
    @Nullable
    @VisibleForTesting
    final String pvid;
    @VisibleForTesting
    final int pvidSequence;

    public PvidBundleWriter(@Nullable String pvid, int pvidSequence) {
        this.pvid = pvid;
        this.pvidSequence = pvidSequence;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        String pvid = this.pvid;
        // Nothing is written when pvid is null or empty, or when the sequence is -1. For example,
        // ("x", 3) yields pii.pvid "x" and pii.pvid_s 3, and putBundle attaches the nested bundle
        // if it was just created.
        if (!TextUtils.isEmpty(pvid)) {
            int sequence = this.pvidSequence;
            if (sequence != -1) {
                Bundle orCreateBundle = BundleUtils2.getOrCreateBundle(bundle, "pii");
                bundle.putBundle("pii", orCreateBundle);
                orCreateBundle.putString("pvid", pvid);
                orCreateBundle.putInt("pvid_s", sequence);
            }
        }
    }
}
