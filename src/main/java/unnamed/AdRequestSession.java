/*
 * Builds a session around a d3 delegate made from the given apiAr.
 */
package unnamed;

import android.content.Context;

public final class AdRequestSession extends com.google.android.gms.internal.ads.e3 {

    private AdRequestSession(Context context, com.google.android.gms.internal.ads.d3 delegate) {
        super(context, delegate);
    }

    public static AdRequestSession create(Context context, com.google.android.gms.internal.ads.g0 apiAr) {
        com.google.android.gms.internal.ads.d3 delegate = new com.google.android.gms.internal.ads.d3(apiAr);
        // Runs e3.f with the same context and delegate before the constructor, so that call comes
        // before the instance that shares them exists.
        com.google.android.gms.internal.ads.e3.f(context, delegate);
        return new AdRequestSession(context, delegate);
    }
}
