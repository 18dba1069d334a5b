/*
 * Keeps a random permutation of the indices 0..length-1 as a playback order, together with its
 * inverse, so next and prev find an index's neighbours in constant time. The arrays are never
 * changed after construction. insertRandom and copyWithNewSeed return new objects whose Random is
 * seeded from this one's, so a fixed starting seed reproduces the whole chain.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class ShuffleOrder {
    /**
     * order[p] is the index at playback position p; positions is its inverse, so
     * positions[order[p]] == p.
     */
    private final int[] order;
    private final Random random;
    private final int[] positions;

    public ShuffleOrder(int length) {
        this(length, new Random());
    }

    private ShuffleOrder(int length, Random random) {
        this(createShuffledList(length, random), random);
    }

    private static int[] createShuffledList(int length, Random random) {
        int[] list = new int[length];
        for (int i = 0; i < length; i++) {
            // Each step puts i at a random slot in 0..i and moves that slot's old value to i. For
            // length 2, swapIndex 0 gives [1,0] and swapIndex 1 gives [0,1].
            int swapIndex = random.nextInt(i + 1);
            list[i] = list[swapIndex];
            list[swapIndex] = i;
        }
        return list;
    }

    private ShuffleOrder(int[] order, Random random) {
        this.order = order;
        this.random = random;
        this.positions = new int[order.length];
        // Requires order to hold each of 0..length-1 exactly once; a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < order.length; i++) {
            this.positions[order[i]] = i;
        }
    }

    public final int size() {
        return this.order.length;
    }

    /**
     * index is a value in the order, not a position; the result is -1 when it is the last one.
     * With [2,0,1], next(0) is 1 and next(1) is -1.
     */
    public final int next(int index) {
        int position = this.positions[index] + 1;
        int[] order = this.order;
        if (position < order.length) {
            return order[position];
        }
        return -1;
    }

    /**
     * Mirror of next: with [2,0,1], prev(0) is 2 and prev(2) is -1.
     */
    public final int prev(int index) {
        int position = this.positions[index] - 1;
        if (position >= 0) {
            return this.order[position];
        }
        return -1;
    }

    /**
     * Gives -1 for an empty order.
     */
    public final int last() {
        int[] order = this.order;
        int length = order.length;
        if (length > 0) {
            return order[length - 1];
        }
        return -1;
    }

    /**
     * Gives -1 for an empty order.
     */
    public final int first() {
        int[] order = this.order;
        if (order.length > 0) {
            return order[0];
        }
        return -1;
    }

    /**
     * Inserts values index..index+size-1 at random slots and shifts each existing value that is at
     * least index up by size. For example, [1,0] with index 0 and size 1 may become [2,0,1].
     */
    public final ShuffleOrder insertRandom(int index, int size) {
        int[] insertionPoints = new int[size];
        int[] insertionValues = new int[size];
        int outIndex = 0;
        int i = 0;
        int[] order;
        Random random;
        while (true) {
            order = this.order;
            random = this.random;
            if (i >= size) {
                break;
            }
            // A slot in 0..order.length, counted in old positions, so several inserts may share a
            // slot and a slot may lie past the last element.
            insertionPoints[i] = random.nextInt(order.length + 1);
            int next = i + 1;
            // Inside-out Fisher–Yates: this builds a random permutation of index..index+size-1 in
            // insertionValues.
            int swapIndex = random.nextInt(next);
            insertionValues[i] = insertionValues[swapIndex];
            insertionValues[swapIndex] = i + index;
            i = next;
        }
        // Sorting lets one merge pass emit the new values in slot order.
        Arrays.sort(insertionPoints);
        int[] newOrder = new int[order.length + size];
        int inserted = 0;
        int position = 0;
        // After every old element is copied, the remaining sorted slots all equal order.length, so
        // the first branch handles them without reading past the end.
        while (outIndex < order.length + size) {
            // On a tie, new values for that slot come out before the old element at that position.
            // With [1,0], index 0 and size 1, slot 1 gives [2,0,1].
            if (inserted < size && position == insertionPoints[inserted]) {
                newOrder[outIndex] = insertionValues[inserted];
                inserted++;
            } else {
                int nextPosition = position + 1;
                int value = order[position];
                newOrder[outIndex] = value;
                // Old values at or above index move up by size, which frees the block
                // index..index+size-1 for the new values.
                if (value >= index) {
                    newOrder[outIndex] = value + size;
                }
                position = nextPosition;
            }
            outIndex++;
        }
        // Seeded from the next long of this Random, so a seeded chain stays reproducible.
        return new ShuffleOrder(newOrder, new Random(random.nextLong()));
    }

    public final ShuffleOrder copyWithNewSeed() {
        // Builds an empty order of length 0, not a reshuffle of this one; only the Random carries
        // over, through a new seed.
        return new ShuffleOrder(0, new Random(this.random.nextLong()));
    }
}
