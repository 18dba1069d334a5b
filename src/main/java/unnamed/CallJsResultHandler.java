/*
 * Continuation that runs once an engine lookup yields a session. It casts the delivered value to
 * Session2 and passes it, along with the stored lock, payload and callback, to the owner's
 * callJsWithEngine.
 */
package unnamed;

import java.util.Objects;

final class CallJsResultHandler implements ObjectConsumer2 {
    final ReleasableLock engineRef;
    final Object payload;
    final AdLoader2 callback;
    final JsEngineHost owner;

    CallJsResultHandler(
            final JsEngineHost owner,
            final ReleasableLock engineRef,
            final Object payload,
            final AdLoader2 callback
    ) {
        this.engineRef = engineRef;
        this.payload = payload;
        this.callback = callback;
        // Only the owner is null-checked, so a missing owner fails at construction instead of
        // inside accept.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public final void accept(Object value) {
        // The delivered value must be a Session2; any other type throws ClassCastException here.
        Session2 session = (Session2)value;

        AdLog.log("callJs > getEngine: Promise fulfilled");

        final AdLoader2 callback = this.callback;

        this.owner.callJsWithEngine(
                this.engineRef,
                session,
                this.payload,
                callback
        );
    }
}
