/*
 * Transformer that passes its input to the handler's validateSignal and yields true if that call
 * returns without throwing.
 */
package unnamed;

final class ValidateSignalFunction implements Transformer3 {
    private final SignalCollector4 handler;

    ValidateSignalFunction(SignalCollector4 handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object obj) {
        this.handler.validateSignal((com.google.android.gms.internal.ads.zo) obj);
        return new Boolean(true);
    }
}
