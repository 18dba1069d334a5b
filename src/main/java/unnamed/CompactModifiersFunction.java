/*
 * A singleton Kotlin Function1 that casts its argument to Annotated and forwards it to
 * RendererPresets.COMPACT_WITH_MODIFIERS$lambda$1, returning that result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class CompactModifiersFunction implements Function1 {
    public static final CompactModifiersFunction INSTANCE = new CompactModifiersFunction();

    public CompactModifiersFunction() {
    }

    @Override
    public Object invoke(Object annotated) {
        return RendererPresets.COMPACT_WITH_MODIFIERS$lambda$1((Annotated) annotated);
    }
}
