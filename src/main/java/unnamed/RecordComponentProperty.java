/*
 * Describes a record component as a member. On every call, getMember and getType look up the
 * accessor method and the component type through RecordComponentsLoader. A null lookup throws
 * NoSuchMethodError.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class RecordComponentProperty extends ReflectMember implements MethodDescriptor {
    @NotNull
    private final Object component;

    public RecordComponentProperty(@NotNull Object obj) {
        super();
        // The component is kept as a plain Object and is only passed to RecordComponentsLoader.
        Intrinsics.checkNotNullParameter(obj, "recordComponent");
        this.component = obj;
    }

    @Override
    @NotNull
    public Member getMember() {
        Method loadGetAccessor = RecordComponentsLoader.INSTANCE.loadGetAccessor(this.component);
        if (loadGetAccessor != null) {
            return loadGetAccessor;
        }
        throw new NoSuchMethodError("Can't find `getAccessor` method");
    }

    @Override
    @NotNull
    public DeprecatableAnnotated getType() {
        Class<?> loadGetType = RecordComponentsLoader.INSTANCE.loadGetType(this.component);
        if (loadGetType != null) {
            return new JavaClassType(loadGetType);
        }
        throw new NoSuchMethodError("Can't find `getType` method");
    }

    @Override
    public boolean isVararg() {
        // A record accessor takes no parameters, so this is always false.
        return false;
    }
}
