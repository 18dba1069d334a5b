/*
 * Pairs a Handler with a MediaEventListener2. Both fields are final and are set only in the
 * constructor.
 */
package unnamed;

import android.os.Handler;

final class HandlerHolder {
    public final Handler handler;
    public final MediaEventListener2 callbacks;

    public HandlerHolder(Handler handler, MediaEventListener2 callbacks) {
        this.handler = handler;
        this.callbacks = callbacks;
    }
}
