/*
 * Singleton Comparator that orders raw List objects by their first elements, compared as SortKey
 * values.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

final class ListComparator implements Comparator {

    static final ListComparator INSTANCE = new ListComparator();

    private ListComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        List list = (List) obj2;
        return ((SortKey) ((List) obj).get(0)).compareTo((SortKey) list.get(0));
    }
}
