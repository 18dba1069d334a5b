/*
 * Stateless snapshot observer shared through one INSTANCE; its constructor is private.
 */
package unnamed;

final class NoneSingleton implements SnapshotObserver2 {
    static final NoneSingleton INSTANCE = new NoneSingleton();
    private NoneSingleton() {
    }
}
