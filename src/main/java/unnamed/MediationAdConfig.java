/*
 * Subclass of the mediation ad configuration that adds no state or behaviour of its own.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Contains all data which may be useful for adapters to correctly perform a mediated ad request.
 */
@ParametersAreNonnullByDefault
public class MediationAdConfig extends MediationAdConfiguration {
    /**
     * Forwards all ten arguments in the same order to the superclass; under
     * ParametersAreNonnullByDefault only userLocation and test may be null, so every other
     * argument must be supplied.
     */
    public MediationAdConfig(@NonNull Context context, @NonNull String requestId, @NonNull Bundle networkConfigs, @NonNull Bundle decodedAdResponse, boolean testing, @Nullable Location userLocation, int treatmentFlag, int piiConsent, @Nullable String test, @NonNull String imageBackgroundColor) {
        super(context, requestId, networkConfigs, decodedAdResponse, testing, userLocation, treatmentFlag, piiConsent, test, imageBackgroundColor);
    }
}
