/*
 * The private constructor makes the static instance the only object of this class, which declares
 * no methods of its own.
 */
package unnamed;

final class NoOpSingleton implements Component {
    static final Component instance = new NoOpSingleton();

    private NoOpSingleton() {}
}
