/*
 * Builds arrays of a requested size; object() returns the shared ANY instance, unchecked-cast to
 * an object-array factory.
 */
package unnamed;

public interface ArrayFactory<T> {
    public static final ArrayFactory<?> ANY = new KindDispatcher(3);

    static Object create(int i) {
        return new Object[i];
    }

    @SuppressWarnings("unchecked")
    static <T> ArrayFactory<T[]> object() {
        return (ArrayFactory) ANY;
    }

    T get(int size);
}
