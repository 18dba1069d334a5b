/*
 * Holds one shared Singleton, created when this holder class is first initialized.
 */
package unnamed;

final class InstanceHolder6 {
    static final Singleton instance = new Singleton();
}
