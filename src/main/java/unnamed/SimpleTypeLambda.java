/*
 * Function1 that captures a type constructor, an argument list, attributes and a nullability flag.
 * On invoke it passes them, together with its argument cast to c, to
 * SimpleTypeFactory.simpleType$lambda$1 and returns that result unchanged.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

class SimpleTypeLambda implements Function1 {
    private final TypeConstructor typeConstructor;
    private final List arguments;
    private final TypeAttributes attributes;
    private final boolean nullable;

    public SimpleTypeLambda(TypeConstructor typeConstructor, List arguments, TypeAttributes attributes, boolean nullable) {
        this.typeConstructor = typeConstructor;
        this.arguments = arguments;
        this.attributes = attributes;
        this.nullable = nullable;
    }

    @Override
    public Object invoke(Object o) {
        // An argument of another type throws ClassCastException here.
        kotlin.reflect.jvm.internal.impl.types.checker.c checker = (kotlin.reflect.jvm.internal.impl.types.checker.c) o;
        List arguments = this.arguments;
        TypeAttributes attributes = this.attributes;
        Object result = SimpleTypeFactory.simpleType$lambda$1(this.typeConstructor, arguments, attributes, this.nullable, checker);
        return result;
    }
}
