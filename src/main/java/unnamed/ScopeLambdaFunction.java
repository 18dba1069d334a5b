/*
 * A Kotlin Function1 that captures five values at construction. When invoked, it forwards them
 * together with its single argument to a static lambda helper on TypeFactory.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

class ScopeLambdaFunction implements Function1 {
    private final TypeConstructor context;
    private final List types;
    private final TypeAttributes scope;
    private final boolean flag;
    private final MemberScope tracker;

    public ScopeLambdaFunction(TypeConstructor typeConstructor, List types, TypeAttributes typeAttributes, boolean flag, MemberScope memberScope) {
        this.context = typeConstructor;
        this.types = types;
        this.scope = typeAttributes;
        this.flag = flag;
        this.tracker = memberScope;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The argument is cast to the checker type c, so any other type throws ClassCastException.
        // The five captured values are final and passed unchanged on every call.
        return TypeFactory.simpleTypeWithNonTrivialMemberScope$lambda$4(this.context, this.types, this.scope, this.flag, this.tracker, (kotlin.reflect.jvm.internal.impl.types.checker.c) obj);
    }
}
