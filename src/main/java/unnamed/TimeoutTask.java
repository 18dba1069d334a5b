/*
 * When it fires, it tells the handler it timed out, reports true to the callback, then cancels the
 * timer, which drops the timer's other scheduled tasks. A null handler fails at construction.
 */
package unnamed;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final BooleanCallback callback;
    final Timer timer;
    final AdListener6 handler;

    TimeoutTask(AdListener6 handler, BooleanCallback callback, Timer timer) {
        this.callback = callback;
        this.timer = timer;
        Objects.requireNonNull(handler);
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.onTimeout();
        this.callback.onResult(true);
        this.timer.cancel();
    }
}
