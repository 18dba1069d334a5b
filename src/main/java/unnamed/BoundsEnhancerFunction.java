/*
 * Stateless Function1, shared through INSTANCE, that casts its argument to FunctionNode and
 * returns ContainsFunctionHelper's result for it; an argument of any other type throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class BoundsEnhancerFunction implements Function1 {
    public static final BoundsEnhancerFunction INSTANCE = new BoundsEnhancerFunction();

    public BoundsEnhancerFunction() {
    }

    @Override
    public Object invoke(Object input) {
        FunctionNode node = (FunctionNode)input;
        return ContainsFunctionHelper.enhanceTypeParameterBounds$lambda$15$lambda$14(node);
    }
}
