/*
 * The constructor asks the clock for handlers on the app and background loopers, and wraps the
 * background one together with this object in a ClientMessageHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientInitializer {
    public ClientInitializer(Context context, Looper appLooper, Looper bgLooper, ClientListener listener, Clock clock) {
        context.getApplicationContext();
        clock.createHandler(appLooper, null);
        new ClientMessageHandler(this, clock.createHandler(bgLooper, null));
    }
}
