package unnamed;

/**
 * Handle error bytes function
 *
 */
final class ErrorBytesFunction implements Transformer3 {
    private final ActionTracer sink;

    ErrorBytesFunction(ActionTracer sink) {
        this.sink = sink;
    }

    /**
     * The input must be a Throwable, or the cast fails.
     */
    @Override
    public final Object apply(Object errorObject) {
        Throwable error = (Throwable) errorObject;
        // Logged under code 15309; nothing is rethrown.
        sink.logFailure(15309, error);

        // Empty byte array representation to represent error
        return new byte[0];
    }
}
