/*
 * Base type whose name comes from the description of the platform version that subclasses supply.
 * Its string form is built from that name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class PlatformTarget {

    @NotNull
    public String getTargetName() {
        return getTargetPlatformVersion().getDescription();
    }

    @NotNull
    public PlatformVersion getTargetPlatformVersion() {
        return null;
    }

    @Override
    @NotNull
    public String toString() {
        String targetName = getTargetName();
        // An empty name yields a null string form rather than a wrapped one.
        if (targetName.length() <= 0) {
            return null;
        }
        return StringConcat.join(')', "null (", targetName);
    }
}
