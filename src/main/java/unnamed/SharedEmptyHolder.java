/*
 * Holds one EmptyState, created at class initialization and shared by all users.
 */
package unnamed;

final class SharedEmptyHolder {
    static final EmptyState instance;

    static {
        instance = new EmptyState();
    }
}
