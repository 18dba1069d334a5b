/*
 * Sorts HashedLine items by ascending order, then by ascending sequence when the orders match.
 */
package unnamed;

import java.util.Comparator;

final class OrderComparator implements Comparator<HashedLine> {
    @Override // java.util.Comparator
    public final int compare(HashedLine line, HashedLine hashedLine) {
        HashedLine hashedLine2 = line;
        HashedLine hashedLine3 = hashedLine;
        // The subtraction's sign decides the result; for example orders 3 and 5 give -2, so the
        // first item sorts earlier.
        int compare = hashedLine2.order - hashedLine3.order;
        return compare != 0 ? compare : Long.compare(hashedLine2.sequence, hashedLine3.sequence);
    }

    public OrderComparator() {}
}
