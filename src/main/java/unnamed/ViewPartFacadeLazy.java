/*
 * Function0 that, on each invoke, returns the result of a static PackageFragment lambda helper
 * applied to the stored owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ViewPartFacadeLazy implements Function0 {
    private final PackageFragment owner;

    public ViewPartFacadeLazy(PackageFragment packageFragment) {
        this.owner = packageFragment;
    }

    @Override public Object invoke() {
        return PackageFragment.partToFacade_delegate$lambda$4(this.owner);
    }
}
