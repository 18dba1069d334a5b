/*
 * Function1 adapter that casts its argument to Property2 and returns
 * FunctionTypeAnnotationsRenderer.renderConstructor$lambda$26 for it. INSTANCE lets callers share
 * one object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class RenderConstructorLambda implements Function1 {

    public static final RenderConstructorLambda INSTANCE = new RenderConstructorLambda();

    public RenderConstructorLambda() {
    }

    @Override
    public Object invoke(Object p0) {
        return FunctionTypeAnnotationsRenderer.renderConstructor$lambda$26((Property2) p0);
    }
}
