/*
 * Orders lists by their first elements, cast to OrderedItem and compared with compareSequence; the
 * private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

final class FirstElementComparator implements Comparator {
    static final FirstElementComparator INSTANCE = new FirstElementComparator();

    private FirstElementComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        List list2 = (List) obj2;
        List list = (List) obj;
        // An empty list makes get(0) throw, and an argument that is not a List fails the cast.
        return ((OrderedItem) list.get(0)).compareSequence((OrderedItem) list2.get(0));
    }
}
