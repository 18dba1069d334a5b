/*
 * Runs one of four static calls on d against the stored logger, chosen by the action code fixed at
 * construction, so the choice can be deferred to whatever executes this Runnable.
 */
package unnamed;

import com.quamerel.app.logger.d;

public final class LoggerActionRunnable implements Runnable {

    public final int action;

    public final d logger;

    public LoggerActionRunnable(d logger, int action) {
        this.action = action;
        this.logger = logger;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                d.j(this.logger);
                break;
            case 1:
                d.f(this.logger);
                break;
            case 2:
                d.g(this.logger);
                break;
            // Any action other than 0, 1 or 2, including negative values, runs d.c.
            default:
                d.c(this.logger);
                break;
        }
    }
}
