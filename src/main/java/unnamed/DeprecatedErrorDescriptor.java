/*
 * Reports an ERROR deprecation level for a wrapped Declaration2; the level is fixed and does not
 * depend on target.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

import org.jetbrains.annotations.NotNull;

public final class DeprecatedErrorDescriptor extends DeprecationBase {

    @NotNull
    private final Declaration2 target;

    public DeprecatedErrorDescriptor(@NotNull Declaration2 target) {
        this.target = target;
    }

    @Override
    @NotNull
    public DeprecationLevelValue getDeprecationLevel() {
        return DeprecationLevelValue.ERROR;
    }
}
