/*
 * createService builds an AdsService from a context, version info and callback. get throws a
 * NullPointerException, as throw null does.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ServiceFactory5 implements Provider2 {

    public static AdsService createService(Context context, VersionInfoParcel versionInfo, RemoteCallback adRequestInfo, ProviderGetter providerGetter) {
        return new AdsService(context, versionInfo, adRequestInfo);
    }

    @Override
    public final Object get() {
        throw null;
    }
}
