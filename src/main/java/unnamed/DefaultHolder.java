/*
 * Holds a clock that is always the system clock.
 */
package unnamed;

public final class DefaultHolder {
    private final Clock clock;

    public DefaultHolder() {
        Clock defaultClock = Clock.SYSTEM_CLOCK;
        this.clock = defaultClock;
    }
}
