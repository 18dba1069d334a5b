package unnamed;

/**
 * Single shared Factory instance; the private constructor blocks other instances.
 */
final class NoOpHolder2 implements Factory {
    static final NoOpHolder2 INSTANCE = new NoOpHolder2();

    private NoOpHolder2() {
    }
}
