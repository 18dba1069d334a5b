/*
 * A shared singleton function that maps every input, including null, to null.
 */
package unnamed;

final class NullingFunction implements Transformer3 {
    static final NullingFunction INSTANCE = new NullingFunction();

    private NullingFunction() {}

    @Override
    public final Object apply(Object obj) {
        return null;
    }
}
