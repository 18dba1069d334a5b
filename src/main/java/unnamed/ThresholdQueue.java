/*
 * Queue over a LinkedList that keeps type-3 samples ordered by score, highest first, with ties
 * broken by lower order first. Samples of any other type are appended in arrival order. asQueue,
 * asObject and asCollection all return the same live list.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;

public final class ThresholdQueue extends BaseQueue {
    private final LinkedList items = new LinkedList();

    @Override
    public final boolean add(Object obj) {
        LinkedList list = items;
        Sample sample = (Sample) obj;
        if (sample.getType() != 3) {
            list.add(sample);
        } else {
            // This is one insertion-sort pass: a new type-3 sample swaps into the first weaker
            // type-3 slot and carries the displaced one forward. Example: scores 5 and 2 with 3
            // added become 5, 3, then 2 appended.
            ListIterator listIterator = list.listIterator();
            while (listIterator.hasNext()) {
                Sample sample2 = (Sample) listIterator.next();
                if (sample2.getType() == 3) {
                    double d = sample2.getScore();
                    double d2;
                    if (d < (d2 = sample.getScore()) || (d == d2 && sample2.getOrder() > sample.getOrder())) {
                        listIterator.set(sample);
                        sample = sample2;
                    }
                }
            }
            list.add(sample);
        }
        // The sample is always added, so this always returns true.
        return true;
    }

    @Override
    public final Queue asQueue() {
        return items;
    }

    @Override
    public final Object asObject() {
        return items;
    }

    @Override
    public final Collection asCollection() {
        return items;
    }
}
