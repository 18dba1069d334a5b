/*
 * Kotlin function that enhances each entry using the fixed signature. The argument must be a
 * SignatureEntry, or the cast throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class SignatureEnhancementMapper2 implements Function1 {
   private final String signature;

   public SignatureEnhancementMapper2(String signature) {
      this.signature = signature;
   }

   @Override
   public Object invoke(Object entry) {
      return EnhancementFunctions.enhanceBySignature(this.signature, (SignatureModel.Member2.SignatureEntry)entry);
   }
}
