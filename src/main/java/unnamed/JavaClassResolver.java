/*
 * Maps a Java class model to a ClassDescriptor. Source-origin classes with a known FqName come
 * from the JavaResolverCache. Other top-level classes are looked up in the first package fragment
 * of their parent package. Nested classes recurse to the outer class, then search its inner-class
 * scope by simple name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaClassResolver {
    @NotNull
    private final PackageFragmentProvider packageFragmentProvider;
    @NotNull
    private final JavaResolverCache javaResolverCache;

    public JavaClassResolver(@NotNull PackageFragmentProvider packageFragmentProvider, @NotNull JavaResolverCache javaResolverCache) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.checkNotNullParameter(javaResolverCache, "javaResolverCache");
        this.packageFragmentProvider = packageFragmentProvider;
        this.javaResolverCache = javaResolverCache;
    }

    @NotNull
    public final PackageFragmentProvider getPackageFragmentProvider() {
        return this.packageFragmentProvider;
    }

    @Nullable
    public final ClassDescriptor resolveClass(@NotNull JavaClassData javaClass) {
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        FqName fqName = javaClass.getFqName();
        // Only a named class of SOURCE light-class origin takes the cache path; a nameless source
        // class still falls into the outer-class branch.
        if (fqName == null || javaClass.getLightClassOriginKind() != LightClassOriginKind.SOURCE) {
            JavaClassData outerClass = javaClass.getOuterClass();
            if (outerClass == null) {
                if (fqName == null) {
                    return null;
                }
                // Only the first fragment is consulted: for a.b.C, the first fragment of package
                // a.b is asked, and if there is none the result is null.
                PackageFragment packageFragment = CollectionsKt.firstOrNull(this.packageFragmentProvider.getPackageFragments(fqName.parent()));
                if (packageFragment != null) {
                    return packageFragment.findClassifierByJavaClass$descriptors_jvm(javaClass);
                }
                return null;
            }
            ClassDescriptor descriptor = null;
            // Resolution climbs outward one level per call, so failing to resolve any enclosing
            // class yields null here.
            ClassDescriptor outerClassResolved = resolveClass(outerClass);
            MemberScope innerClassScope = outerClassResolved == null ? null : outerClassResolved.getUnsubstitutedInnerClassesScope();
            ClassifierDescriptor classifier = innerClassScope == null ? null : innerClassScope.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER);
            // A classifier that is not a ClassDescriptor also yields null.
            if (classifier instanceof ClassDescriptor) {
                descriptor = (ClassDescriptor) classifier;
            }
            return descriptor;
        }
        return this.javaResolverCache.getClassResolvedFromSource(fqName);
    }
}
