/*
 * Callback contract that receives one zze event for each onAdEvent call.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener12 {
    void onAdEvent(zze event);
}
