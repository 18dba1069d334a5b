/*
 * Defines a cache of ad data keyed by AdRequestInfo: put stores a DataBundle, get returns it or
 * null, contains tests presence, and getVersionInfo reports version details.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.internal.ads.zzflz;

public interface AdCache {

  boolean put(AdRequestInfo adRequest, DataBundle adData);

  @Deprecated
  AdRequestInfo createRequest(zzm adRequest, String adUnitId, zzx adSize);

  @Nullable
  DataBundle get(AdRequestInfo adRequest);

  boolean contains(AdRequestInfo adRequest);

  zzflz getVersionInfo();

}
