/*
 * Each create() call starts a new HandlerThread named OverlayDisplayService and returns a Handler
 * that posts onto that thread's looper. start() runs before getLooper(), so the looper already
 * exists when the Handler is built.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

final class OverlayDisplayHandlerFactory implements ValueSupplier4 {
    @Override
    public final Object create() {
        HandlerThread handlerThread = new HandlerThread("OverlayDisplayService", 10);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    public OverlayDisplayHandlerFactory() {}
}
