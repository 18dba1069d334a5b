/*
 * Function0 adapter that, when invoked, returns the binary-classes value of the captured
 * PackageFragment by calling its static delegate lambda, deferring that work until invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class BinaryClassesLazyInit implements Function0 {
    private final PackageFragment owner;

    public BinaryClassesLazyInit(PackageFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return PackageFragment.binaryClasses_delegate$lambda$2(owner);
    }
}
