/*
 * Single no-argument getter that hands back a keyset object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzerl;

public interface KeysetProvider {
    zzerl getKeyset();
}
