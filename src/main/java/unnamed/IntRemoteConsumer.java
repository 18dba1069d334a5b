/*
 * Holds a fixed int and, when accepted, passes it to onError on the listener. The listener must be
 * an AdCallbackListener, otherwise the cast throws.
 */
package unnamed;

import android.os.RemoteException;

final class IntRemoteConsumer implements Consumer2 {
    private final int value;

    IntRemoteConsumer(int value) {
        this.value = value;
    }

    @Override
    public final void accept(final Object listener)
            throws RemoteException {
        ((AdCallbackListener) listener).onError(this.value);
    }
}
