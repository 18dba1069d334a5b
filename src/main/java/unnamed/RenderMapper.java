/*
 * Kotlin Function1 adapter that casts its argument to String and delegates to
 * RenderFunctions.render$lambda$2.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class RenderMapper implements Function1 {
    public static final RenderMapper INSTANCE = new RenderMapper();

    public RenderMapper() {
    }

    @Override
    public Object invoke(Object obj) {
        return RenderFunctions.render$lambda$2((String) obj);
    }
}
