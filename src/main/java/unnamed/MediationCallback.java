package unnamed;

import androidx.annotation.NonNull;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Callback that must be invoked when mediation loading has finished.
 *
 * @param <MediationAdT> The type of the mediation ad used for loading an ad.
 * @param <MediationAdCallbackT> The type of the mediation ad's callback.
 */
@ParametersAreNonnullByDefault
public interface MediationCallback<MediationAdT, MediationAdCallbackT> {

  /** Invoke this method when your ad (or mediation ad adapter) has successfully loaded an ad. */
  @NonNull
  MediationAdCallbackT onSuccess(@NonNull MediationAdT t);

  /** Invoked when your ad (or mediation ad adapter) has failed to load an ad. */
  void onFailure(@NonNull AdError2 adError);
}
