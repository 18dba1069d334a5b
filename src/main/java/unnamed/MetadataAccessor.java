/*
 * Metadata lookups used by the kotlin_metadata code. Its class-name lookup first fails on a null
 * name through Intrinsics and then gets the index from MetadataNameResolver.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MetadataAccessor {
    @NotNull
    public final MetadataStrings getStrings() {
        return null;
    }

    public final int get(@NotNull String string) {
        // The null check comes first, so a null string fails with the parameter name "string".
        Intrinsics.checkNotNullParameter(string, "string");
        throw null;
    }

    @NotNull
    public final VersionRequirementTable getVersionRequirements$kotlin_metadata() {
        return null;
    }

    @NotNull
    public final List<MetadataExtension> getExtensions$kotlin_metadata() {
        return null;
    }

    public final int getClassName$kotlin_metadata(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return MetadataNameResolver.getClassNameIndex(null, name);
    }
}
