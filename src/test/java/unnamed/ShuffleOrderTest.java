/*
 * Walks a ShuffleOrder from first() through next() to check it holds each index of 0..size-1 once,
 * and that insertRandom keeps the old indices in their old relative order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The shuffled play order of a concatenated timeline. */
public class ShuffleOrderTest {

    /**
     * Takes exactly size() steps, then requires next() of the last element to return -1, the end
     * marker.
     */
    private static int[] walk(ShuffleOrder order) {
        int[] values = new int[order.size()];
        int value = order.first();
        for (int i = 0; i < values.length; i++) {
            values[i] = value;
            value = order.next(value);
        }
        assertEquals(-1, value);
        return values;
    }

    @Test
    public void newOrderHoldsEveryIndexOnce() {
        ShuffleOrder order = new ShuffleOrder(5);
        assertEquals(5, order.size());
        int[] values = walk(order);
        Arrays.sort(values);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4}, values);
    }

    @Test
    public void appendingKeepsTheExistingOrder() {
        ShuffleOrder order = new ShuffleOrder(3);
        int[] before = walk(order);
        // Two new items after the three there are: indices 3 and 4 are new, 0..2 keep their values.
        int[] after = walk(order.insertRandom(3, 2));
        List<Integer> old = new ArrayList<>();
        for (int value : after) {
            if (value < 3) {
                old.add(value);
            }
        }
        // Dropping the new indices 3 and 4 must leave the old walk: before {2,0,1} and after
        // {2,3,0,4,1} gives {2,0,1}.
        assertEquals(Arrays.asList(before[0], before[1], before[2]), old);
        Arrays.sort(after);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4}, after);
    }
}
