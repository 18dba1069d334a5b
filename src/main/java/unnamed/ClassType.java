/*
 * Holds a class type: its classifier, its type arguments as projections, and an optional enclosing
 * ClassType that getOuterType can follow as a chain.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * 类类型
 *
 */
public final class ClassType {
    @NotNull
    private final ClassifierDescriptorWithTypeParameters classifierDescriptor;
    @NotNull
    private final List<TypeProjection> arguments;
    @Nullable
    private final ClassType outerType;

    public ClassType(@NotNull ClassifierDescriptorWithTypeParameters classifierDescriptor,
                     @NotNull List<? extends TypeProjection> arguments,
                     @Nullable ClassType outerType) {
        // A null classifier or argument list fails here with an exception naming the parameter;
        // outerType may be null, which ends the chain.
        Intrinsics.checkNotNullParameter(classifierDescriptor, "classifierDescriptor");
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        this.classifierDescriptor = classifierDescriptor;
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getArguments.
        this.arguments = (List<TypeProjection>) arguments;
        this.outerType = outerType;
    }

    @NotNull
    public final List<TypeProjection> getArguments() {
        return this.arguments;
    }

    @NotNull
    public final ClassifierDescriptorWithTypeParameters getClassifierDescriptor() {
        return this.classifierDescriptor;
    }

    @Nullable
    public final ClassType getOuterType() {
        return this.outerType;
    }
}
