/*
 * Narrows the TypeConstructor and ExtendedSignalSource contracts by re-declaring their members
 * with nullness annotations, so that only the declaration descriptor may be null. It also adds
 * getProjection, which returns a non-null TypeProjection.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeDescriptor extends TypeConstructor, ExtendedSignalSource {
    @Override
    @NotNull
    BuiltIns getBuiltIns();

    @Override
    @Nullable
    CallableDescriptor2 getDeclarationDescriptor();

    @Override
    @NotNull
    List getParameters();

    @NotNull
    TypeProjection getProjection();

    @Override
    @NotNull
    Collection getSupertypes();

    @Override
    boolean isDenotable();

    @Override
    @NotNull
    TypeConstructor refine(@NotNull kotlin.reflect.jvm.internal.impl.types.checker.c refiner);
}
