/*
 * Stateless marker with one shared INSTANCE and a private constructor.
 */
package unnamed;

final class EmptySingleton implements Marker {
    static final EmptySingleton INSTANCE = new EmptySingleton();
    private EmptySingleton() {
    }
}
