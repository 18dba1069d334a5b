/*
 * find ignores its int argument and returns a fresh Codec on each call.
 */
package unnamed;

public final class FinderFactory {
    private FinderFactory() {
    }

    public static Codec find(int i) {
        return new Codec();
    }
}
