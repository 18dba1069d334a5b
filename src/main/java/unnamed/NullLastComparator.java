/*
 * Orders Integers ascending but places -1 before every other value, through one shared stateless
 * instance.
 */
package unnamed;

import java.util.Comparator;

final class NullLastComparator implements Comparator<Integer> {
    static final NullLastComparator INSTANCE = new NullLastComparator();

    private NullLastComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Integer num, Integer num2) {
        Integer num3 = num;
        Integer num4 = num2;
        int i = CompareFlags.value;
        int i2;
        // For example, compare(-1, 5) gives -1, compare(3, -1) gives 1 and compare(2, 7) gives -5;
        // a null argument throws NullPointerException on unboxing.
        if (num3.intValue() == -1) {
            if (num4.intValue() == -1) {
                i2 = 0;
            } else {
                i2 = -1;
            }
        } else if (num4.intValue() != -1) {
            i2 = num3.intValue() - num4.intValue();
        } else {
            i2 = 1;
        }
        return i2;
    }
}
