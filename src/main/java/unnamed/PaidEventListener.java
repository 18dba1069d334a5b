/*
 * Callback that receives the AdValue of a paid ad event; the argument is annotated non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;

public interface PaidEventListener {

  void onPaidEvent(@NonNull AdValue adValue);
}
