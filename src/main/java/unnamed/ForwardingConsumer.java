/*
 * Adapts a StatusResultReceiver to TaskCallback by handing each accepted result to it. A null
 * receiver is rejected in the constructor.
 */
package unnamed;

import java.util.Objects;

final class ForwardingConsumer implements TaskCallback {
    final StatusResultReceiver delegate;

    ForwardingConsumer(StatusResultReceiver consumer) {
        this.delegate = Objects.requireNonNull(consumer);
    }

    @Override
    public final void accept(StatusResult result) {
        this.delegate.receive(result);
    }
}
