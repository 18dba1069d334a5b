/*
 * Provider whose get and create both call newOd, so each call returns a fresh od and nothing is
 * cached.
 */
package unnamed;

import com.google.android.gms.internal.ads.od;

public final class OdFactory implements Provider2 {

    public static od newOd() {
        return new od();
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return newOd();
    }
}
