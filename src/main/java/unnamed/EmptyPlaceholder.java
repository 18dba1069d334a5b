/*
 * Declares an empty class that can be instantiated and has no fields or methods.
 */
package unnamed;

public class EmptyPlaceholder {
}
