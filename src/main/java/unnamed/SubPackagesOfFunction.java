/*
 * Kotlin one-argument function that casts its input to PackageFragment2 and delegates to
 * SubPackageResolver's sub-package lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SubPackagesOfFunction implements Function1 {
    public static final SubPackagesOfFunction INSTANCE = new SubPackagesOfFunction();

    public SubPackagesOfFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        return SubPackageResolver.getSubPackagesOf$lambda$3((PackageFragment2) p1);
    }
}
