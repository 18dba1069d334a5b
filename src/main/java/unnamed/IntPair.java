/*
 * Immutable pair of two int values, exposed as the final fields first and second.
 */
package unnamed;

final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
