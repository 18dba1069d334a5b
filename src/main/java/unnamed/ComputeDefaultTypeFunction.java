/*
 * Adapts a TypeChecker's default-type computation to a Kotlin Function1; each invoke casts its
 * argument and forwards it with the stored checker.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ComputeDefaultTypeFunction implements Function1 {
    private final TypeChecker owner;

    public ComputeDefaultTypeFunction(TypeChecker typeChecker) {
        this.owner = typeChecker;
    }

    @Override
    public Object invoke(Object obj) {
        return TypeChecker.computeDefaultType$lambda$4(this.owner, (kotlin.reflect.jvm.internal.impl.types.checker.c) obj);
    }
}
