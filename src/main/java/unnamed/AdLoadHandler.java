/*
 * Reads the ad unit id from the config pair and, when it is non-empty, passes the context and the
 * config's ad request to adManager.zzc, then the context and the id to adManager.zzm. zzdP ignores
 * its task.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.zzcai;

final class AdLoadHandler implements AdEventCallback2 {
  private final Context context;
  private final AdManager2 adManager;

  AdLoadHandler(AdManager2 adManager, Context context) {
    this.context = context;
    this.adManager = adManager;
  }

  @Override
  public final void zzdP(zzcai task) {}

  @Override
  public final void zzdQ(ConfigPair config) {
    String adUnitId = config.valueInfo.details.adUnitId;
    if (!TextUtils.isEmpty(adUnitId)) {
      zzm adRequest = config.keyInfo.params.adRequest;
      adManager.zzc(context, adRequest);
      adManager.zzm(context, adUnitId);
    }
  }
}
