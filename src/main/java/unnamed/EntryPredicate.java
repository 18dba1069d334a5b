/*
 * Adapts yads.ad0.a as a yads.oe2, casting each argument to Map.Entry.
 */
package unnamed;

import java.util.Map;

public final class EntryPredicate implements yads.oe2 {
    @Override
    public final boolean apply(Object obj) {
        return yads.ad0.a((Map.Entry) obj);
    }
}
