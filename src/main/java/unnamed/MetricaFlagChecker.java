/*
 * F8 implementation whose b() returns the result of the static Qd.b().
 */
package unnamed;

import io.appmetrica.analytics.impl.F8;
import io.appmetrica.analytics.impl.Qd;

public final class MetricaFlagChecker implements F8 {
    @Override
    public final boolean b() {
        return Qd.b();
    }
}
