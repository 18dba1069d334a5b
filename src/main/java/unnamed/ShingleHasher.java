/*
 * Turns a list of text lines into one encoded string. Lines are lowercased and split into words,
 * and ShingleUtils fills a priority queue with HashedLine entries. Each entry's hash is then
 * encoded and written to a Base64Encoder, whose string is returned.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.PriorityQueue;

public final class ShingleHasher {
    private final ShingleEncoder encoder = new ShingleEncoder();
    private final int shingleSize;

    public ShingleHasher(int i) {
        this.shingleSize = i;
    }

    public final String hashLines(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            String str = (String) arrayList.get(i);
            sb.append(str.toLowerCase(Locale.US));
            sb.append('\n');
        }
        // split drops trailing empty strings, so when every line is empty the array is empty and
        // "" is returned. An empty list still yields one empty string and continues.
        String[] split = sb.toString().split("\n");
        if (split.length == 0) {
            return "";
        }
        Base64Encoder base64Encoder = new Base64Encoder();
        OrderComparator orderComparator = new OrderComparator();
        int i2 = this.shingleSize;
        // shingleSize is both the queue's initial capacity and the size argument passed to
        // computeShingles.
        PriorityQueue priorityQueue = new PriorityQueue(i2, orderComparator);
        for (int i3 = 0; i3 < split.length; i3++) {
            String[] words = StringHasher.splitWords(split[i3], false);
            if (words.length != 0) {
                ShingleUtils.computeShingles(words, i2, 6, priorityQueue);
            }
        }
        // A PriorityQueue iterator follows no priority order, so hashes are written in the queue's
        // internal order.
        Iterator it = priorityQueue.iterator();
        while (it.hasNext()) {
            try {
                byte[] hashBytes = this.encoder.encode(((HashedLine) it.next()).hash);
                base64Encoder.encoder.write(hashBytes);
            } catch (IOException e) {
                int i4 = AdLog.DEFAULT_VALUE;
                Log2.error("Error while writing hash to byteStream", e);
                // Stop at the first write failure and return what was written so far
                break;
            }
        }
        return base64Encoder.toString();
    }
}
