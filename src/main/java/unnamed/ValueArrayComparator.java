/*
 * Orders ByteString values lexicographically by normalized byte, so a value that is a prefix of a
 * longer one sorts first.
 */
package unnamed;

import java.util.Comparator;

final class ValueArrayComparator implements Comparator {
    public ValueArrayComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i;
        ByteString first = (ByteString) obj;
        ByteString second = (ByteString) obj2;
        int firstIndex = 0;
        int secondIndex = 0;
        while (true) {
            int length = first.bytes.length;
            if (firstIndex < length && secondIndex < second.bytes.length) {
                // Compares normalized byte values rather than raw signed bytes, so the order
                // follows whatever normalizeByte returns.
                i = Integer.compare(ByteString.normalizeByte(first.byteAt(firstIndex)), ByteString.normalizeByte(second.byteAt(secondIndex)));
                if (i != 0) {
                    break;
                }
                firstIndex++;
                secondIndex++;
            } else {
                // Reached only when every shared position is equal: lengths 2 and 3 give -1, and
                // equal lengths give 0.
                i = Integer.compare(length, second.bytes.length);
                break;
            }
        }
        return i;
    }
}
