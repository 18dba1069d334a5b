/*
 * Fans each StringPairSink notification out to every listener in the set by wrapping the call's
 * arguments in a callback and handing it to the inherited dispatch. The reset, pause and resume
 * lambdas cast each listener to StringPairSink, so the set is expected to hold only that type.
 */
package unnamed;

import java.util.Set;

public final class ListenerBroadcaster2 extends ListenerSet2 implements StringPairSink {
    public ListenerBroadcaster2(Set listeners) {
        super(listeners);
    }

    @Override
    public final void notifyMessage(String message) {
        this.dispatch(new ValueApplier(message));
    }

    @Override
    public final void notifyWarning(String warning) {
        this.dispatch(new StringForwardHandler(warning));
    }

    @Override
    public final void notifyKeyValue(String key, String value) {
        this.dispatch(new StringPairConsumer(key, value));
    }

    @Override
    public final void notifyReset(String message) {
        // The message is captured by the lambda, and the same string goes to every listener.
        this.dispatch(listener -> ((StringPairSink) listener).notifyReset(message));
    }

    @Override
    public final void notifyPause() {
        this.dispatch(listener -> ((StringPairSink) listener).notifyPause());
    }

    @Override
    public final void notifyResume() {
        this.dispatch(listener -> ((StringPairSink) listener).notifyResume());
    }
}
