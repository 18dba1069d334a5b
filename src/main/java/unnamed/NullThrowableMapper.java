/*
 * A stateless shared instance casts its input to Throwable and always maps it to null.
 */
package unnamed;

final class NullThrowableMapper implements Transformer3 {
    static final NullThrowableMapper INSTANCE = new NullThrowableMapper();

    private NullThrowableMapper() {
    }

    @Override
    public final Object apply(Object  t) {
        Throwable throwable = (Throwable) t;
        return null;
    }
}
