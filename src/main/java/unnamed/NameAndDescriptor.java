/*
 * Value type that holds a member name and its descriptor string, equal to another only when both
 * strings match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NameAndDescriptor extends MemberSignature {
    @NotNull
    private final String descriptor;

    @NotNull
    private final String name;

    public NameAndDescriptor(@NotNull String name, @NotNull String descriptor) {
        super(null);
        this.name = name;
        this.descriptor = descriptor;
    }

    @Override
    @NotNull
    public String getDescriptor() {
        return this.descriptor;
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

    /**
     * Only another NameAndDescriptor can be equal; any other MemberSignature subtype with the same
     * name and descriptor compares unequal.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NameAndDescriptor)) {
            return false;
        }
        NameAndDescriptor signature = (NameAndDescriptor) other;
        return Intrinsics.areEqual(getName(), signature.getName()) && Intrinsics.areEqual(getDescriptor(), signature.getDescriptor());
    }

    public int hashCode() {
        // Agrees with equals by hashing both strings: name "a" (97) and descriptor "()V" (39797)
        // give 97 * 31 + 39797 = 42804.
        return (getName().hashCode() * 31) + getDescriptor().hashCode();
    }

    @NotNull
    public String toString() {
        // Concatenates without a separator, so the example above prints a()V.
        return getName() + getDescriptor();
    }
}
