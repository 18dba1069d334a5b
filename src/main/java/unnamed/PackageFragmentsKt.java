/*
 * Helpers for reading the package fragments that a provider holds for a fully qualified name. When
 * the provider is a CollectingPackageFragmentProvider, its collecting methods are used directly.
 * Otherwise the helpers fall back to getPackageFragments. packageFragments and isEmpty both route
 * through collectPackageFragmentsOptimizedIfPossible whenever no list is handed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PackageFragmentsKt {
    public static final void collectPackageFragmentsOptimizedIfPossible(@NotNull PackageFragmentProvider2 packageFragmentProvider, @NotNull FqName fqName, @NotNull Collection<PackageFragment2> packageFragments) {
        // Each null argument fails here with an exception naming the parameter before any work is
        // done.
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(packageFragments, "packageFragments");
        if (packageFragmentProvider instanceof CollectingPackageFragmentProvider) {
            ((CollectingPackageFragmentProvider) packageFragmentProvider).collectPackageFragments(fqName, packageFragments);
        } else {
            // Appends to whatever the collection already holds and removes nothing, so repeated
            // calls on one collection can add duplicates.
            packageFragments.addAll(packageFragmentProvider.getPackageFragments(fqName));
        }
    }

    public static final boolean isEmpty(@NotNull PackageFragmentProvider2 packageFragmentProvider, @NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // A collecting provider answers without building a list; any other provider has a fresh
        // list collected just to test it for emptiness.
        return packageFragmentProvider instanceof CollectingPackageFragmentProvider ? ((CollectingPackageFragmentProvider) packageFragmentProvider).isEmpty(fqName) : packageFragments(packageFragmentProvider, fqName).isEmpty();
    }

    @NotNull
    public static final List<PackageFragment2> packageFragments(@NotNull PackageFragmentProvider2 packageFragmentProvider, @NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // A new list is made on each call, so callers can change it without touching the provider.
        ArrayList arrayList = new ArrayList();
        collectPackageFragmentsOptimizedIfPossible(packageFragmentProvider, fqName, arrayList);
        return arrayList;
    }
}
