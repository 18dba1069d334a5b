/*
 * Builds a type parameter's member scope lazily as the intersection of its upper bounds' scopes,
 * named with a string built from the identifier.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class UpperBoundsScopeSupplier implements Function0<MemberScope> {

    final LazyTypeScope lazyScope;

    @Override
    public MemberScope invoke() {
        return TypeIntersectionScope.create(
            "Scope for type parameter " + lazyScope.identifier.asString(),
            lazyScope.outer.getUpperBounds());
    }

    UpperBoundsScopeSupplier(LazyTypeScope scope) {
        this.lazyScope = scope;
    }
}
