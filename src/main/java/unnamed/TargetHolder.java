/*
 * Holds a single TargetConfig in an immutable public field.
 */
package unnamed;

public final class TargetHolder {
    public final TargetConfig config;

    public TargetHolder(TargetConfig config) {
        this.config = config;
    }
}
