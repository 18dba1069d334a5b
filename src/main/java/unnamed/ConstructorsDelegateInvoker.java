/*
 * Adapts TypeChecker's static constructors_delegate$lambda$0 to a Kotlin Function0, passing the
 * captured owner on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class ConstructorsDelegateInvoker implements Function0 {
    private final TypeChecker owner;

    public ConstructorsDelegateInvoker(TypeChecker owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return TypeChecker.constructors_delegate$lambda$0(owner);
    }
}
