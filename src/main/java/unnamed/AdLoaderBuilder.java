/*
 * Fluent contract: each with-method sets the ad unit, context or request parcel and returns a
 * builder, and build yields a KeysetProvider.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzr;

public interface AdLoaderBuilder {
    KeysetProvider build();

    AdLoaderBuilder withAdUnit(String adUnitId);

    AdLoaderBuilder withContext(Context context);

    AdLoaderBuilder withRequestParcel(zzr request);
}
