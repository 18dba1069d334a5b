/*
 * Singleton visibility named "package", created with false as the superclass's second argument. It
 * normalizes to the shared normalized visibility and ranks itself only against private versus
 * non-private visibilities.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PackageVisibility extends Visibility {
    @NotNull
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    private PackageVisibility() {
        super("package", false);
    }

    @Override
    @NotNull
    public Visibility normalize() {
        return Visibilities.Normalized.INSTANCE;
    }

    @Override
    @NotNull
    public String getInternalDisplayName() {
        return "public/*package*/";
    }

    @Override
    @Nullable
    public Integer compareTo(@NotNull Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        if (this == visibility) {
            return 0;
        }
        // Another visibility ranks below this one only when it is private (result 1); any
        // non-private one ranks above it (result -1).
        return Visibilities.INSTANCE.isPrivate(visibility) ? 1 : -1;
    }
}
