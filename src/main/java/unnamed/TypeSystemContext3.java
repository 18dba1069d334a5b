/*
 * Interface that re-declares, with explicit @NotNull and @Nullable annotations, the type-system
 * queries inherited from TypeSystemContextBase and TypeSystemExtras, and declares no bodies.
 * Implementers answer each query over several marker kinds: ScopeBase, BaseRequestListener,
 * ReceiverScope, ScopedDisposable, TypeConstructorRef, TypeArgumentRef, TypeParameterRef and
 * TypeArgumentList. The conversion methods that start with "as" mostly return @Nullable results,
 * and the narrower kind they yield is what other methods here accept. For example, a ReceiverScope
 * from asFlexibleType feeds lowerBound and upperBound.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSystemContext3 extends TypeSystemContextBase, TypeSystemExtras {
    @Override
    boolean areEqualTypeConstructors(@NotNull TypeConstructorRef typeConstructorMarker, @NotNull TypeConstructorRef typeConstructorMarker2);

    @Override
    int argumentsCount(@NotNull ScopeBase scope);

    /**
     * The non-null result pairs with size and get further down, which walk the list by index.
     */
    @Override
    @NotNull
    TypeArgumentList asArgumentList(@NotNull BaseRequestListener requestListener);

    @Override
    @Nullable
    ScopedDisposable asCapturedType(@NotNull ThemeBaseCallback callback);

    @Override
    @Nullable
    ScopedDisposable asCapturedTypeUnwrappingDnn(@NotNull BaseRequestListener requestListener);

    /**
     * May be null, and a non-null result is the only input original accepts.
     */
    @Override
    @Nullable
    DefinitelyNotNullTypeRef asDefinitelyNotNullType(@NotNull BaseRequestListener requestListener);

    @Override
    @Nullable
    ExtendedListener asDynamicType(@NotNull ReceiverScope receiverScope);

    /**
     * A non-null ReceiverScope from here is what asDynamicType, lowerBound and upperBound require.
     */
    @Override
    @Nullable
    ReceiverScope asFlexibleType(@NotNull ScopeBase scope);

    /**
     * May be null, and its BaseRequestListener result is the argument kind for overloads such as
     * typeConstructor, withNullability and isClassType.
     */
    @Override
    @Nullable
    BaseRequestListener asRigidType(@NotNull ScopeBase scope);

    @Override
    @NotNull
    TypeArgumentRef asTypeArgument(@NotNull ScopeBase scope);

    @Override
    @Nullable
    BaseRequestListener captureFromArguments(@NotNull BaseRequestListener requestListener, @NotNull CaptureStatus captureStatus);

    @Override
    @NotNull
    CaptureStatus captureStatus(@NotNull ScopedDisposable capturedType);

    /**
     * Returns a raw, nullable List, so callers must handle null and cast its elements themselves.
     */
    @Override
    @Nullable
    List fastCorrespondingSupertypes(@NotNull BaseRequestListener requestListener, @NotNull TypeConstructorRef typeConstructorMarker);

    /**
     * The index is a plain int that nothing here bounds, so callers keep it below size of the same
     * list.
     */
    @Override
    @NotNull
    TypeArgumentRef get(@NotNull TypeArgumentList typeArgumentList, int i);

    @Override
    @NotNull
    TypeArgumentRef getArgument(@NotNull ScopeBase scope, int i);

    @Override
    @Nullable
    TypeArgumentRef getArgumentOrNull(@NotNull BaseRequestListener requestListener, int i);

    @Override
    @NotNull
    List getArguments(@NotNull ScopeBase scope);

    /**
     * Pairs with parametersCount for index-based walks over a constructor's parameters.
     */
    @Override
    @NotNull
    TypeParameterRef getParameter(@NotNull TypeConstructorRef typeConstructorMarker, int i);

    @Override
    @NotNull
    List getParameters(@NotNull TypeConstructorRef typeConstructorMarker);

    /**
     * May be null even though the TypeArgumentRef input is non-null.
     */
    @Override
    @Nullable
    ScopeBase getType(@NotNull TypeArgumentRef typeArgumentMarker);

    @Override
    @Nullable
    TypeParameterRef getTypeParameter(@NotNull TypeParameterKey typeParameterKey);

    @Override
    @Nullable
    TypeParameterRef getTypeParameterClassifier(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    @NotNull
    List getUpperBounds(@NotNull TypeParameterRef typeParameterMarker);

    /**
     * The two getVariance overloads differ only in parameter type, so the static type at the call
     * site picks which one runs.
     */
    @Override
    @NotNull
    TypeVariance getVariance(@NotNull TypeArgumentRef typeArgumentMarker);

    @Override
    @NotNull
    TypeVariance getVariance(@NotNull TypeParameterRef typeParameterMarker);

    @Override
    boolean hasFlexibleNullability(@NotNull ScopeBase scope);

    @Override
    boolean hasRecursiveBounds(@NotNull TypeParameterRef typeParameterMarker, @Nullable TypeConstructorRef typeConstructorMarker);

    @Override
    boolean identicalArguments(@NotNull BaseRequestListener requestListener, @NotNull BaseRequestListener requestListener2);

    /**
     * Takes a raw Collection, so element types are not checked at compile time, and the result is
     * never null.
     */
    @Override
    @NotNull
    ScopeBase intersectTypes(@NotNull Collection collection);

    @Override
    boolean isAnyConstructor(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    boolean isCapturedType(@NotNull ScopeBase scope);

    @Override
    boolean isClassType(@NotNull BaseRequestListener requestListener);

    @Override
    boolean isClassTypeConstructor(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    boolean isCommonFinalClassConstructor(@NotNull TypeConstructorRef typeConstructorMarker);

    /**
     * Overloaded with the ScopeBase form below, and the argument's static type selects it.
     */
    @Override
    boolean isDefinitelyNotNullType(@NotNull BaseRequestListener requestListener);

    @Override
    boolean isDefinitelyNotNullType(@NotNull ScopeBase scope);

    @Override
    boolean isDenotable(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    boolean isDynamic(@NotNull ScopeBase scope);

    @Override
    boolean isError(@NotNull ScopeBase scope);

    @Override
    boolean isFlexible(@NotNull ScopeBase scope);

    @Override
    boolean isFlexibleWithDifferentTypeConstructors(@NotNull ScopeBase scope);

    @Override
    boolean isIntegerLiteralType(@NotNull BaseRequestListener requestListener);

    @Override
    boolean isIntegerLiteralTypeConstructor(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    boolean isIntersection(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    boolean isMarkedNullable(@NotNull ScopeBase scope);

    @Override
    boolean isNotNullTypeParameter(@NotNull ScopeBase scope);

    @Override
    boolean isNothing(@NotNull ScopeBase scope);

    @Override
    boolean isNothingConstructor(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    boolean isNullableType(@NotNull ScopeBase scope);

    @Override
    boolean isOldCapturedType(@NotNull ScopedDisposable capturedType);

    @Override
    boolean isPrimitiveType(@NotNull ThemeBaseCallback callback);

    @Override
    boolean isProjectionNotNull(@NotNull ScopedDisposable capturedType);

    @Override
    boolean isRawType(@NotNull ScopeBase scope);

    @Override
    boolean isSingleClassifierType(@NotNull BaseRequestListener requestListener);

    @Override
    boolean isStarProjection(@NotNull TypeArgumentRef typeArgumentMarker);

    @Override
    boolean isStubType(@NotNull BaseRequestListener requestListener);

    @Override
    boolean isStubTypeForBuilderInference(@NotNull BaseRequestListener requestListener);

    @Override
    boolean isTypeVariableType(@NotNull ScopeBase scope);

    @Override
    @NotNull
    BaseRequestListener lowerBound(@NotNull ReceiverScope receiverScope);

    @Override
    @NotNull
    BaseRequestListener lowerBoundIfFlexible(@NotNull ScopeBase scope);

    @Override
    @Nullable
    ScopeBase lowerType(@NotNull ScopedDisposable capturedType);

    /**
     * The one-argument form has no boolean, while the overload below adds one.
     */
    @Override
    @NotNull
    ScopeBase makeDefinitelyNotNullOrNotNull(@NotNull ScopeBase scope);

    @Override
    @NotNull
    ScopeBase makeDefinitelyNotNullOrNotNull(@NotNull ScopeBase scope, boolean z);

    /**
     * All three flags are booleans, so a swapped argument order still compiles.
     */
    @Override
    @NotNull
    TypeCheckerState newTypeCheckerState(boolean z, boolean z2, boolean z3);

    /**
     * Needs a DefinitelyNotNullTypeRef, which in turn comes from the nullable
     * asDefinitelyNotNullType.
     */
    @Override
    @NotNull
    ThemeBaseCallback original(@NotNull DefinitelyNotNullTypeRef definitelyNotNullType);

    @Override
    @NotNull
    ThemeBaseCallback originalIfDefinitelyNotNullable(@NotNull BaseRequestListener requestListener);

    @Override
    int parametersCount(@NotNull TypeConstructorRef typeConstructorMarker);

    @Override
    @NotNull
    Collection possibleIntegerTypes(@NotNull BaseRequestListener requestListener);

    @Override
    @NotNull
    TypeArgumentRef projection(@NotNull ExtendedSignalSource extendedSignalSource);

    @Override
    int size(@NotNull TypeArgumentList typeArgumentList);

    /**
     * Returns the policy type nested in the Kotlin TypeCheckerState class, per
     * BaseRequestListener.
     */
    @Override
    @NotNull
    TypeCheckerState.SupertypesPolicy substitutionSupertypePolicy(@NotNull BaseRequestListener requestListener);

    @Override
    @NotNull
    Collection supertypes(@NotNull TypeConstructorRef typeConstructorMarker);

    /**
     * Unlike the other typeConstructor overloads, this one returns an ExtendedSignalSource, which
     * is the input projection expects.
     */
    @Override
    @NotNull
    ExtendedSignalSource typeConstructor(@NotNull ScopedDisposable capturedType);

    @Override
    @NotNull
    TypeConstructorRef typeConstructor(@NotNull BaseRequestListener requestListener);

    @Override
    @NotNull
    TypeConstructorRef typeConstructor(@NotNull ScopeBase scope);

    @Override
    @NotNull
    BaseRequestListener upperBound(@NotNull ReceiverScope receiverScope);

    @Override
    @NotNull
    BaseRequestListener upperBoundIfFlexible(@NotNull ScopeBase scope);

    /**
     * Each withNullability overload returns the same marker kind it receives, so the result can go
     * back into methods of that kind.
     */
    @Override
    @NotNull
    BaseRequestListener withNullability(@NotNull BaseRequestListener requestListener, boolean z);

    @Override
    @NotNull
    ScopeBase withNullability(@NotNull ScopeBase scope, boolean z);
}
