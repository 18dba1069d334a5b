/*
 * Single shared FrameFilter instance; the private constructor prevents any other instances.
 */
package unnamed;

final class NoOpHolder implements FrameFilter {
    static final NoOpHolder INSTANCE = new NoOpHolder();

    private NoOpHolder() {
    }
}
