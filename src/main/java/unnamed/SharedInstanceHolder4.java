/*
 * Holds one shared instance, created when this class first initializes.
 */
package unnamed;

final class SharedInstanceHolder4 {
    static final CommaSeparatedListProvider instance = new CommaSeparatedListProvider();
}
