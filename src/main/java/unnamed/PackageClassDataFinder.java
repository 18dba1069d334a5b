package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * This finder is used for resolving class names starting from the given top-level package.
 * It examines all package fragments which correspond to the given package FQ-name,
 * seeks for one which contains the class with FQ-name equal to the given FQ-name
 * and returns that class' ClassData if it was found, or null otherwise.
 */
public final class PackageClassDataFinder implements ClassDataFinder {
    @NotNull
    private final PackageFragmentProvider2 provider;

    public PackageClassDataFinder(@NotNull PackageFragmentProvider2 packageFragmentProvider) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        this.provider = packageFragmentProvider;
    }

    @Override
    @Nullable
    public ClassData findClassData(@NotNull ClassId classId) {
        // Only the package part of the id picks the fragments. The full id is then matched inside
        // each fragment.
        Intrinsics.checkNotNullParameter(classId, "classId");
        FqName packageFqName = classId.getPackageFqName();
        // Fragments are searched in provider order and the first non-null match wins. Fragments
        // that are not PackageFragmentWithData are skipped.
        for (PackageFragment2 packageFragment : PackageFragmentsKt.packageFragments(this.provider, packageFqName)) {
            if (packageFragment instanceof PackageFragmentWithData) {
                ClassData findClassData = ((PackageFragmentWithData) packageFragment).getClassDataFinder().findClassData(classId);
                if (findClassData != null) {
                    return findClassData;
                }
            }
        }
        //不存在
        return null;
    }
}
