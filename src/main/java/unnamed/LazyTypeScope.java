/*
 * Builds a simple type for the outer type parameter descriptor from its type constructor, with no
 * arguments, empty attributes and the nullable flag false, and a member scope that
 * UpperBoundsScopeSupplier computes lazily from this object's descriptor and identifier.
 */
package unnamed;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

final class LazyTypeScope implements Function0<SimpleType> {

    final AbstractTypeParameterDescriptor outer;
    final Identifier identifier;

    @Override
    public SimpleType invoke() {
        return KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(
            TypeAttributes.Companion.getEmpty(), outer.getTypeConstructor(), Collections.emptyList(), false, new LazyScopes(new UpperBoundsScopeSupplier(this)));
    }

    LazyTypeScope(AbstractTypeParameterDescriptor outer, Identifier identifier) {
        this.outer = outer;
        this.identifier = identifier;
    }
}
