/*
 * Orders PositionState objects by ascending scale. Float.compare sorts NaN last and -0.0 before
 * 0.0. A single shared instance is provided.
 */
package unnamed;

import java.util.Comparator;

final class FloatFieldComparator implements Comparator {
    static final FloatFieldComparator INSTANCE = new FloatFieldComparator();

    private FloatFieldComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        PositionState secondState = (PositionState) second;
        return Float.compare(((PositionState) first).scale, secondState.scale);
    }
}
