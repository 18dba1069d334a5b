/*
 * Implements one BiConsumer whose action is chosen by an int fixed at construction. Depending on
 * that int, it adds to a list builder, adds to a range set builder, puts an entry through
 * MapEntries.putEntry, or passes a session entry on.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.Range;
import com.hihonor.mcs.intelligence.visionkit.data.imageeraser.SessionContext;
import com.hihonor.mcs.intelligence.visionkit.data.imageeraser.SessionController;

import java.util.Map;
import java.util.function.BiConsumer;

public final class BiConsumerAdapter implements BiConsumer {
    // selects which operation accept performs
    public final int type;

    public BiConsumerAdapter(int type) {
        this.type = type;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Both arguments are cast to the types of the chosen case, so arguments of the wrong class
        // throw ClassCastException.
        switch (this.type) {
            case 0:
                ((ImmutableList.Builder) obj).add(obj2);
                return;
            case 1:
                ((ImmutableRangeSet.Builder) obj).add((Range) obj2);
                return;
            case 2:
                MapEntries.putEntry((ImmutableMap.b) obj, (Map.Entry) obj2);
                return;
            // Any type outside 0 to 2 takes this branch.
            default:
                SessionController.handleSessionEntry((String) obj, (SessionContext) obj2);
                return;
        }
    }
}
