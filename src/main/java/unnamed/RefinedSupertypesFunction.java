/*
 * Zero-argument function that captures a refined type constructor and its TypeConstructorHolder
 * and, when invoked, returns the result of the static refinedSupertypes_delegate$lambda$0 body for
 * that pair.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class RefinedSupertypesFunction implements Function0 {

   private final TypeConstructorHolder.RefinedTypeConstructor refinedSupertypesOwner;
   private final TypeConstructorHolder owner;

   public RefinedSupertypesFunction(TypeConstructorHolder.RefinedTypeConstructor refinedSupertypesOwner, TypeConstructorHolder owner)
   {
      this.refinedSupertypesOwner = refinedSupertypesOwner;
      this.owner = owner;
   }

   @Override
   public Object invoke()
   {
      return TypeConstructorHolder.RefinedTypeConstructor.refinedSupertypes_delegate$lambda$0(refinedSupertypesOwner, owner);
   }
}
