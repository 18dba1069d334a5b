/*
 * Binds a signature string into a function. Each invoke casts its argument to a signature entry
 * and passes it, together with that signature, to a static lambda in EnhancementFunctions.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureFilter implements Function1 {

   private final String signature;

   public SignatureFilter(String signature) {
      this.signature = signature;
   }

   @Override
   public Object invoke(Object obj) {
      return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$25$lambda$20(this.signature, (SignatureModel.Member2.SignatureEntry)obj);
   }
}
