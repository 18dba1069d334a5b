/*
 * Function1 that binds a signature string and passes it, with each argument cast to SignEntry, to
 * a static EnhancementFunctions lambda body.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class PredefinedSignatureFunction implements Function1 {
	private final String signature;

	public PredefinedSignatureFunction(String signature) {
		this.signature = signature;
	}

	@Override
	public Object invoke(Object p1) {
		return EnhancementFunctions.PREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE$lambda$62$lambda$61$lambda$13$lambda$10(this.signature,
				(SignatureEnhancements.ClassEntry.SignEntry) p1);
	}
}
