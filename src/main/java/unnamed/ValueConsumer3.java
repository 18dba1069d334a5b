/*
 * Callback that casts each incoming object to ValueReceiver and hands it the stored
 * AdSessionHandler; other input throws ClassCastException.
 */
package unnamed;

final class ValueConsumer3 implements ThrowingCallback {
    private final AdSessionHandler target;

    ValueConsumer3(AdSessionHandler adSessionHandler) {
        this.target = adSessionHandler;
    }

    @Override
    public final void accept(Object obj) {
        ((ValueReceiver) obj).receive(this.target);
    }
}
