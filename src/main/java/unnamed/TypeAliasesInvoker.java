/*
 * Kotlin no-argument function that forwards each invocation to a static lambda on the type-alias
 * scope, passing the stored scope and returning its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class TypeAliasesInvoker implements Function0 {
   private final DelegateHolder.TypeAliasScope delegate;

   public TypeAliasesInvoker(DelegateHolder.TypeAliasScope delegate) {
      this.delegate = delegate;
   }

   @Override
   public Object invoke() {
      return DelegateHolder.TypeAliasScope.typeAliasesByName_delegate$lambda$6(this.delegate);
   }
}
