/*
 * Declares one client telemetry Feature at version 1, plus a one-element array holding it.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class ClientFeatures {
    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);

    public static final Feature[] clientTelemetryFeatures = new Feature[]{clientTelemetryFeature};
}
