/*
 * Adapts PackageRegistry.packagesLambda to Kotlin's Function1 by passing the stored registry and
 * the argument cast to ni1, then returning its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class PackagesLambdaAdapter implements Function1
{
    private final PackageRegistry owner;
    
    public PackagesLambdaAdapter(final PackageRegistry owner) {
        this.owner = owner;
    }
    
    @Override
    public Object invoke(final Object o) {
        return PackageRegistry.packagesLambda(this.owner, (ni1)o);
    }
}
