package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassFinderKt {

    /**
     * Finds the Kotlin binary class for the given class id and metadata version.
     *
     * @param classFinder The finder to search with.
     * @param classId The ClassId for which to find the Kotlin class.
     * @param metadataVersion The metadata version to look up with.
     * @return The Kotlin class if found, null otherwise.
     */
    @Nullable
    public static final KotlinJvmBinaryClass findKotlinClass(@NotNull ClassFinder classFinder,
            @NotNull ClassId classId, @NotNull JvmMetadataVersion metadataVersion) {
        // The name "<this>" marks classFinder as the receiver in Kotlin calls; any null argument
        // throws before the lookup starts.
        Intrinsics.checkNotNullParameter(classFinder, "<this>");
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        // Null from the finder means not found; any other result is converted, so the return value
        // also depends on toKotlinJvmBinaryClass.
        ClassFinder.FoundClass found = classFinder.findKotlinClassOrContent(classId, metadataVersion);
        return found != null ? found.toKotlinJvmBinaryClass() : null;
    }

    /**
     * Finds the Kotlin binary class for the given Java class and metadata version.
     *
     * @param classFinder The finder to search with.
     * @param javaClass The Java class for which to find the Kotlin class.
     * @param metadataVersion The metadata version to look up with.
     * @return The Kotlin class if found, null otherwise.
     */
    @Nullable
    public static final KotlinJvmBinaryClass findKotlinClass(@NotNull ClassFinder classFinder,
            @NotNull JavaClassData javaClass, @NotNull JvmMetadataVersion metadataVersion) {
        // Same checks as the ClassId overload, with the lookup keyed by Java class data instead.
        Intrinsics.checkNotNullParameter(classFinder, "<this>");
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        ClassFinder.FoundClass found = classFinder.findKotlinClassOrContent(javaClass, metadataVersion);
        return found != null ? found.toKotlinJvmBinaryClass() : null;
    }
}
