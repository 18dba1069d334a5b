/*
 * Describes a source element that is backed by a package fragment rather than by a source file.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class PackagePartSource implements SourceElement {
    @NotNull
    private final PackageFragment packageFragment;

    public PackagePartSource(@NotNull PackageFragment packageFragment) {
        Intrinsics.checkNotNullParameter(packageFragment, "packageFragment");
        this.packageFragment = packageFragment;
    }

    @Override
    @NotNull
    public PsiFile getContainingFile() {
        // Every call returns the shared NO_SOURCE_FILE marker; the check only asserts that it is
        // not null.
        PsiFile psiFile = PsiFile.NO_SOURCE_FILE;
        Intrinsics.checkNotNullExpressionValue(psiFile, "NO_SOURCE_FILE");
        return psiFile;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the fragment followed by the key set of its binary-class map.
        return this.packageFragment + ": " + this.packageFragment.getBinaryClasses$descriptors_jvm().keySet();
    }
}
