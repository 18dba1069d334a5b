/*
 * Adapts a renderer lambda to a Kotlin Function1: invoke casts its argument to RenderableType and
 * forwards it to FunctionTypeAnnotationsRenderer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class RenderTypeConstructorFunction implements Function1 {
    public static final RenderTypeConstructorFunction INSTANCE = new RenderTypeConstructorFunction();

    public RenderTypeConstructorFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return FunctionTypeAnnotationsRenderer.renderTypeConstructor$lambda$8((RenderableType) obj);
    }
}
