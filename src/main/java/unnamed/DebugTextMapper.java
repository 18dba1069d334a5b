/*
 * Singleton Kotlin function that casts its argument to Annotated and returns
 * CompactModifiers.DEBUG_TEXT$lambda$9 applied to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class DebugTextMapper implements Function1 {
    public static final DebugTextMapper INSTANCE = new DebugTextMapper();

    public DebugTextMapper() {
    }

    @Override
    public Object invoke(Object p0) {
        return CompactModifiers.DEBUG_TEXT$lambda$9((Annotated) p0);
    }
}
