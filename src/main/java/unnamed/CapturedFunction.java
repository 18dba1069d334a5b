/*
 * Wraps a TypeProjection as a no-argument Kotlin function that, when invoked, passes it to
 * CapturedTypeUtils.createCapturedIfNeeded$lambda$1.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class CapturedFunction implements Function0 {
    private final TypeProjection projection;

    @Override
    public Object invoke() {
        return CapturedTypeUtils.createCapturedIfNeeded$lambda$1(this.projection);
    }

    public CapturedFunction(TypeProjection projection) {
        this.projection = projection;
    }
}
