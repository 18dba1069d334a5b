/*
 * Tests an int and reports whether it matches.
 */
package unnamed;

public interface IndexPredicate {
    boolean test(int i);
}
