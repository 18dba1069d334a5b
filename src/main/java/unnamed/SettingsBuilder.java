/*
 * A mutable settings holder whose setters return this for chaining. enabled starts false and
 * priority starts at -1 until they are set.
 */
package unnamed;

public class SettingsBuilder {

    private boolean enabled;
    private int priority = -1;

    public boolean isEnabled() {
        return enabled;
    }

    public SettingsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SettingsBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
