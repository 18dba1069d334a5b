/*
 * Shared function object that casts its argument to ModuleDescriptor and delegates to
 * JavaTargetMapper; any other argument type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class JavaTargetArgumentsMapper implements Function1 {
    public static final JavaTargetArgumentsMapper INSTANCE;

    static {
        INSTANCE = new JavaTargetArgumentsMapper();
    }

    public JavaTargetArgumentsMapper() {
    }

    @Override
    public Object invoke(Object p1) {
        return JavaTargetMapper.mapJavaTargetArguments$lambda$2((ModuleDescriptor) p1);
    }
}
