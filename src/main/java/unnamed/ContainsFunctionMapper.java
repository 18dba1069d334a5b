/*
 * Function1 adapter that casts its argument to FunctionNode and forwards it to
 * ContainsFunctionHelper.containsFunctionN$lambda$16; INSTANCE is a shared ready-made instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ContainsFunctionMapper implements Function1 {
	public static final ContainsFunctionMapper INSTANCE = new ContainsFunctionMapper();
	public ContainsFunctionMapper() {
	}
	@Override
	public Object invoke(Object node) {
		// A non-FunctionNode argument fails here with ClassCastException.
		return ContainsFunctionHelper.containsFunctionN$lambda$16((FunctionNode)node);
	}
}
