/*
 * Maps an error to an empty byte array after logging it to the tracer with the fixed code 15310,
 * so failures yield empty results.
 */
package unnamed;

final class ErrorMapper implements Transformer3 {
    private final ActionTracer tracer;

    ErrorMapper(ActionTracer tracer) {
        this.tracer = tracer;
    }

    @Override
    public final Object apply(Object error) {
        this.tracer.logFailure(15310, (Throwable) error);
        return new byte[0];
    }
}
