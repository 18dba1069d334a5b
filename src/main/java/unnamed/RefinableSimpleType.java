/*
 * Type-constructor contract that narrows TypeConstructor's members with nullability annotations
 * and adds a nullable lookup of the original type parameter. refine takes a c refiner and returns
 * another TypeConstructor.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RefinableSimpleType extends TypeConstructor {
    @Override
    @NotNull
    BuiltIns getBuiltIns();

    @Override
    @Nullable
    CallableDescriptor2 getDeclarationDescriptor();

    /**
     * Declared here rather than inherited, and it may return null.
     */
    @Nullable
    TypeParamDescriptor getOriginalTypeParameter();

    @Override
    @NotNull
    List getParameters();

    @Override
    @NotNull
    Collection getSupertypes();

    @Override
    boolean isDenotable();

    @Override
    @NotNull
    TypeConstructor refine(@NotNull kotlin.reflect.jvm.internal.impl.types.checker.c refiner);
}
