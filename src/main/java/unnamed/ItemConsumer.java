/*
 * Callback that, given a SignalCallback2, sets the stored SignalRequest as its result.
 */
package unnamed;

final class ItemConsumer implements ThrowingCallback {
    private final SignalRequest target;

    ItemConsumer(SignalRequest target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        ((SignalCallback2) obj).setResult(this.target);
    }
}
