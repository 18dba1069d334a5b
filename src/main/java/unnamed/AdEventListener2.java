/*
 * Callbacks for an ad's lifecycle: loaded with info, shown with details, closed.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzdms;

public interface AdEventListener2 {

   void onAdClosed();

   void onAdLoaded(zze info);

   void onAdShown(zzdms details);
}
