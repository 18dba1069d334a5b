/*
 * Pairs a listener with the Handler it is served on, plus a disconnected flag.
 */
package unnamed;

import android.os.Handler;

final class ListenerHolder {
    private final EventListener3 listener;
    private final Handler handler;
    /**
     * Starts false, and markDisconnected only ever sets it; nothing here clears it, so
     * disconnection is one-way.
     */
    private boolean disconnected;

    public ListenerHolder(Handler handler, EventListener3 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    final Handler getHandler() {
        return this.handler;
    }

    final EventListener3 getListener() {
        return this.listener;
    }

    final boolean isDisconnected() {
        return this.disconnected;
    }

    public final void markDisconnected() {
        this.disconnected = true;
    }
}
