/*
 * Adapts a Function1 call to fr0's static appendTypeProjections lambda. It passes along the stored
 * renderer and casts the argument to yc5.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class AppendTypeProjectionsFunction implements Function1 {
    private final fr0 renderer;

    public AppendTypeProjectionsFunction(fr0 renderer) {
        this.renderer = renderer;
    }

    @Override
    public Object invoke(Object projection) {
        return fr0.appendTypeProjections$lambda$10(this.renderer, (yc5) projection);
    }
}
