/*
 * Callback contract that takes two untyped arguments at once and returns nothing.
 */
package unnamed;

public interface PairConsumer2 {
    void accept(Object a, Object b);

}
