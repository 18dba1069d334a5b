/*
 * Orders PositionState objects by ascending position: positions 3 and 7 give 3 - 7 = -4, so the
 * first sorts earlier. Other argument types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final class ByFieldComparator implements Comparator {
    static final ByFieldComparator INSTANCE = new ByFieldComparator();

    private ByFieldComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        PositionState fieldState = (PositionState) first;
        PositionState otherState = (PositionState) second;
        return fieldState.position - otherState.position;
    }
}
