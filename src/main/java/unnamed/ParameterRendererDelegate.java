/*
 * Adapts a static renderer to Kotlin's Function1: invoke casts its argument to Property2 and
 * forwards it, returning the renderer's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ParameterRendererDelegate implements Function1 {
    public static final ParameterRendererDelegate INSTANCE = new ParameterRendererDelegate();

    public ParameterRendererDelegate() {
    }

    @Override
    public Object invoke(Object obj) {
        return TypeNormalizers.defaultParameterValueRenderer_delegate$lambda$3((Property2) obj);
    }
}
