/*
 * MediationAdConfiguration subclass that adds no behaviour; its constructor hands all ten
 * arguments to the superclass in the same order.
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
 * Parameters default to non-null, so only location and str2, which are marked Nullable, may be
 * null.
 */
@ParametersAreNonnullByDefault
public class MediationConfig extends MediationAdConfiguration {
    public MediationConfig(@NonNull Context context, @NonNull String str, @NonNull Bundle bundle, @NonNull Bundle bundle2, boolean z, @Nullable Location location, int i, int i2, @Nullable String str2, @NonNull String str3) {
        super(context, str, bundle, bundle2, z, location, i, i2, str2, str3);
    }
}
