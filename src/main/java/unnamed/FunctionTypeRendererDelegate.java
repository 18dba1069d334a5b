/*
 * Zero-argument function that keeps a renderer and, when invoked, hands it to a static lambda on
 * the renderer's class and returns what that yields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class FunctionTypeRendererDelegate implements Function0 {
    private final FunctionTypeAnnotationsRenderer renderer;

    public FunctionTypeRendererDelegate(FunctionTypeAnnotationsRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public Object invoke() {
        return FunctionTypeAnnotationsRenderer.functionTypeAnnotationsRenderer_delegate$lambda$1(renderer);
    }
}
