/*
 * Singleton callback that, for each listener it receives, reports a failure built by ErrorFactory
 * with code 11 and no further details.
 */
package unnamed;

final class FailureNotifier implements ThrowingCallback {
    static final FailureNotifier INSTANCE = new FailureNotifier();

    private FailureNotifier() {
    }

    @Override // unnamed.ThrowingCallback
    public final void accept(Object listener) {
        ((FailureListener) listener).onFailure(ErrorFactory.create(11, null, null));
    }
}
