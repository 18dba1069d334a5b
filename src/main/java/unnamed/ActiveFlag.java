/*
 * Holds a thread-safe on/off flag that starts off; activate turns it on, deactivate and reset both
 * turn it off, and isActive reads it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActiveFlag {
    private final AtomicBoolean active;

    public ActiveFlag(String str) {
        this.active = new AtomicBoolean(false);
    }

    public final boolean isActive() {
        return this.active.get();
    }

    public final void activate() {
        this.active.set(true);
    }

    public final void deactivate() {
        this.active.set(false);
    }

    public final void reset() {
        this.active.set(false);
    }
}
