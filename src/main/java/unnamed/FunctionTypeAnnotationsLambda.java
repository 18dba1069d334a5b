/*
 * Shared Function1 adapter that casts its argument to Annotated and returns the result of the
 * renderer's static lambda helper.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class FunctionTypeAnnotationsLambda implements Function1 {
    public static final FunctionTypeAnnotationsLambda INSTANCE = new FunctionTypeAnnotationsLambda();

    public FunctionTypeAnnotationsLambda() {
    }

    @Override
    public Object invoke(Object obj) {
        return FunctionTypeAnnotationsRenderer.functionTypeAnnotationsRenderer_delegate$lambda$1$lambda$0((Annotated) obj);
    }
}
