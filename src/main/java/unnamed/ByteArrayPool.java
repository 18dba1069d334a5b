/*
 * Pools byte arrays of at most 4096 bytes for reuse. It keeps each array in two lists, one in
 * insertion order and one sorted by length, plus a running byte total. put adds an array to both
 * lists, then trim drops the oldest arrays until the total is 4096 or less. getBuffer hands out
 * the shortest pooled array that fits and removes it from both lists. Every method is synchronized
 * on the pool, so the lists and the total change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ByteArrayPool {
    public ByteArrayPool(int n) {
    }

    private final synchronized void trim() {
        while (currentSize > 4096) {
            byte[] remove = (byte[]) bytesByCreation.remove(0);
            bytesBySize.remove(remove);
            currentSize -= remove.length;
        }
    }

    /**
     * The scan starts from the shortest array, so with sizes [16, 64, 512] a request for 40
     * returns the 64-byte array. The result can be longer than n, and a miss allocates a new
     * array.
     */
    public final synchronized byte[] getBuffer(int n) {
        for (int i = 0; i < bytesBySize.size(); ++i) {
            byte[] a = (byte[]) bytesBySize.get(i);
            if (a.length >= n) {
                currentSize -= a.length;
                bytesBySize.remove(i);
                bytesByCreation.remove(a);
                return a;
            }
        }
        return new byte[n];
    }

    public final synchronized void put(byte[] a) {
        if (a != null) {
            if (a.length <= 4096) {
                bytesByCreation.add(a);
                // A miss gives -(insertion point) - 1, which is turned back into the insertion
                // point so the size list stays sorted.
                int binarySearch = Collections.binarySearch(bytesBySize, a, SIZE_COMPARATOR);
                ArrayList<byte[]> bytesBySize = this.bytesBySize;
                if (binarySearch < 0) {
                    binarySearch = -binarySearch - 1;
                }
                bytesBySize.add(binarySearch, a);
                currentSize += a.length;
                trim();
            }
        }
    }

    protected static final Comparator SIZE_COMPARATOR = new ByteArraySizeComparator();
    private final ArrayList bytesByCreation = new ArrayList();
    private final ArrayList bytesBySize = new ArrayList(64);
    private int currentSize = 0;
}
