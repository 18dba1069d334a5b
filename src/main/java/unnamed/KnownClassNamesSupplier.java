/*
 * Deferred call that captures an Annotations2 and a ClassNamesOwner. Each invoke passes both to
 * ClassNamesOwner.knownClassNamesInPackage$lambda$0 and returns its result uncached.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class KnownClassNamesSupplier implements Function0 {
    private final Annotations2 annotations;
    private final ClassNamesOwner owner;

    public KnownClassNamesSupplier(Annotations2 annotations, ClassNamesOwner owner) {
        this.annotations = annotations;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ClassNamesOwner.knownClassNamesInPackage$lambda$0(this.annotations, this.owner);
    }
}
