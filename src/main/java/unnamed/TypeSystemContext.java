/*
 * Declares a type-system query contract over marker types, extending BaseTypeSystemContext with
 * as... conversions, accessors for arguments, parameters, bounds and supertypes, is.../has...
 * predicates, and builders such as withNullability, makeNullable and intersectTypes. It holds no
 * state and has no default bodies, so an implementation supplies every method declared here.
 * Object parameters are @NotNull except the TypeConstructor in hasRecursiveBounds, and callers
 * must null-check results marked @Nullable. Several names are overloaded on marker type, so the
 * static type of the argument picks the method and sometimes the result type.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSystemContext extends BaseTypeSystemContext {
    @Override
    boolean areEqualTypeConstructors(@NotNull TypeConstructor typeConstructor1, @NotNull TypeConstructor typeConstructor2);

    /**
     * Pairs with getArgument and getArguments, which take the same ScopeBase, so a count and
     * indexed reads can be made on one marker.
     */
    @Override
    int argumentsCount(@NotNull ScopeBase simpleTypeMarker);

    @Override
    @NotNull
    ArgumentList asArgumentList(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    @Nullable
    ScopedDisposable asCapturedType(@NotNull ThemeBaseCallback typeMarker);

    @Override
    @Nullable
    ScopedDisposable asCapturedTypeUnwrappingDnn(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    @Nullable
    DefinitelyNotNullType asDefinitelyNotNullType(@NotNull BaseRequestListener simpleTypeMarker);

    /**
     * Takes the ReceiverScope that asFlexibleType returns, so a caller converts first and
     * null-checks before calling this.
     */
    @Override
    @Nullable
    ExtendedListener asDynamicType(@NotNull ReceiverScope flexibleTypeMarker);

    @Override
    @Nullable
    ReceiverScope asFlexibleType(@NotNull ScopeBase typeMarker);

    @Override
    @Nullable
    BaseRequestListener asRigidType(@NotNull ScopeBase typeMarker);

    @Override
    @NotNull
    TypeArgument asTypeArgument(@NotNull ScopeBase rigidTypeMarker);

    @Override
    @Nullable
    BaseRequestListener captureFromArguments(@NotNull BaseRequestListener rigidTypeMarker, @NotNull CaptureStatus captureStatus);

    @Override
    @NotNull
    CaptureStatus captureStatus(@NotNull ScopedDisposable capturedTypeMarker);

    /**
     * Returns a raw List that may be null; the compiler checks no element type, so callers cast
     * each element.
     */
    @Override
    @Nullable
    List fastCorrespondingSupertypes(@NotNull BaseRequestListener rigidTypeMarker, @NotNull TypeConstructor typeConstructor);

    @Override
    @NotNull
    TypeArgument get(@NotNull ArgumentList typeArgumentListMarker, int i);

    @Override
    @NotNull
    TypeArgument getArgument(@NotNull ScopeBase simpleTypeMarker, int i);

    @Override
    @Nullable
    TypeArgument getArgumentOrNull(@NotNull BaseRequestListener rigidTypeMarker, int i);

    @Override
    @NotNull
    List getArguments(@NotNull ScopeBase simpleTypeMarker);

    @Nullable
    FqNameUnsafe getClassFqNameUnsafe(@NotNull TypeConstructor typeConstructor);

    @Override
    @NotNull
    TypeParameter getParameter(@NotNull TypeConstructor typeConstructor, int i);

    @Override
    @NotNull
    List getParameters(@NotNull TypeConstructor typeConstructor);

    /**
     * Both primitive lookups return Kotlin's PrimitiveType or null for a TypeConstructor.
     */
    @Nullable
    PrimitiveType getPrimitiveArrayType(@NotNull TypeConstructor typeConstructor);

    @Nullable
    PrimitiveType getPrimitiveType(@NotNull TypeConstructor typeConstructor);

    @NotNull
    ScopeBase getRepresentativeUpperBound(@NotNull TypeParameter typeParameterMarker);

    @Override
    @Nullable
    ScopeBase getType(@NotNull TypeArgument typeArgumentMarker);

    @Override
    @Nullable
    TypeParameter getTypeParameter(@NotNull TypeVariable typeParameterMarker);

    @Override
    @Nullable
    TypeParameter getTypeParameterClassifier(@NotNull TypeConstructor typeConstructor);

    @Nullable
    ScopeBase getUnsubstitutedUnderlyingType(@NotNull ScopeBase typeMarker);

    @Override
    @NotNull
    List getUpperBounds(@NotNull TypeParameter typeParameterMarker);

    /**
     * Overloaded with the next method: a TypeArgument and a TypeParameter each map to a
     * TypeVariance, and the argument's static type chooses which one runs.
     */
    @Override
    @NotNull
    TypeVariance getVariance(@NotNull TypeArgument typeArgumentMarker);

    @Override
    @NotNull
    TypeVariance getVariance(@NotNull TypeParameter typeParameterMarker);

    /**
     * Matches by FqName, a different declared type from the FqNameUnsafe that getClassFqNameUnsafe
     * returns.
     */
    boolean hasAnnotation(@NotNull ScopeBase simpleTypeMarker, @NotNull FqName fqName);

    @Override
    boolean hasFlexibleNullability(@NotNull ScopeBase typeMarker);

    @Override
    boolean hasRecursiveBounds(@NotNull TypeParameter typeParameterMarker, @Nullable TypeConstructor typeConstructor);

    @Override
    boolean identicalArguments(@NotNull BaseRequestListener rigidTypeMarker, @NotNull BaseRequestListener rigidTypeMarker2);

    @Override
    @NotNull
    ScopeBase intersectTypes(@NotNull Collection collection);

    @Override
    boolean isAnyConstructor(@NotNull TypeConstructor typeConstructor);

    @Override
    boolean isCapturedType(@NotNull ScopeBase simpleTypeMarker);

    @Override
    boolean isClassType(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    boolean isClassTypeConstructor(@NotNull TypeConstructor typeConstructor);

    @Override
    boolean isCommonFinalClassConstructor(@NotNull TypeConstructor typeConstructor);

    /**
     * Overloaded for BaseRequestListener and ScopeBase; a reference typed as the narrower
     * BaseRequestListener selects the first form.
     */
    @Override
    boolean isDefinitelyNotNullType(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    boolean isDefinitelyNotNullType(@NotNull ScopeBase typeMarker);

    @Override
    boolean isDenotable(@NotNull TypeConstructor typeConstructor);

    @Override
    boolean isDynamic(@NotNull ScopeBase typeMarker);

    @Override
    boolean isError(@NotNull ScopeBase typeMarker);

    @Override
    boolean isFlexible(@NotNull ScopeBase typeMarker);

    @Override
    boolean isFlexibleWithDifferentTypeConstructors(@NotNull ScopeBase typeMarker);

    boolean isInlineClass(@NotNull TypeConstructor typeConstructorMarker);

    @Override
    boolean isIntegerLiteralType(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    boolean isIntegerLiteralTypeConstructor(@NotNull TypeConstructor typeConstructor);

    @Override
    boolean isIntersection(@NotNull TypeConstructor typeConstructor);

    @Override
    boolean isMarkedNullable(@NotNull ScopeBase typeMarker);

    @Override
    boolean isNotNullTypeParameter(@NotNull ScopeBase typeMarker);

    @Override
    boolean isNothing(@NotNull ScopeBase typeMarker);

    @Override
    boolean isNothingConstructor(@NotNull TypeConstructor typeConstructor);

    @Override
    boolean isNullableType(@NotNull ScopeBase typeMarker);

    @Override
    boolean isOldCapturedType(@NotNull ScopedDisposable capturedTypeMarker);

    @Override
    boolean isPrimitiveType(@NotNull ThemeBaseCallback typeMarker);

    @Override
    boolean isProjectionNotNull(@NotNull ScopedDisposable capturedTypeMarker);

    @Override
    boolean isRawType(@NotNull ScopeBase typeMarker);

    @Override
    boolean isSingleClassifierType(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    boolean isStarProjection(@NotNull TypeArgument typeArgumentMarker);

    @Override
    boolean isStubType(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    boolean isStubTypeForBuilderInference(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    boolean isTypeVariableType(@NotNull ScopeBase simpleTypeMarker);

    boolean isUnderKotlinPackage(@NotNull TypeConstructor typeConstructor);

    /**
     * Requires a ReceiverScope, while lowerBoundIfFlexible takes any ScopeBase; both return a
     * non-null BaseRequestListener, and upperBound mirrors this pair.
     */
    @Override
    @NotNull
    BaseRequestListener lowerBound(@NotNull ReceiverScope flexibleTypeMarker);

    @Override
    @NotNull
    BaseRequestListener lowerBoundIfFlexible(@NotNull ScopeBase typeMarker);

    @Override
    @Nullable
    ScopeBase lowerType(@NotNull ScopedDisposable capturedTypeMarker);

    /**
     * The one-argument form sits beside a two-argument form that adds a boolean flag; both return
     * a non-null ScopeBase.
     */
    @Override
    @NotNull
    ScopeBase makeDefinitelyNotNullOrNotNull(@NotNull ScopeBase typeMarker);

    @Override
    @NotNull
    ScopeBase makeDefinitelyNotNullOrNotNull(@NotNull ScopeBase typeMarker, boolean z);

    @NotNull
    ScopeBase makeNullable(@NotNull ScopeBase typeMarker);

    /**
     * Both original methods return ThemeBaseCallback, the type that asCapturedType and
     * isPrimitiveType accept, so their results feed those calls directly.
     */
    @Override
    @NotNull
    ThemeBaseCallback original(@NotNull DefinitelyNotNullType definitelyNotNullTypeMarker);

    @Override
    @NotNull
    ThemeBaseCallback originalIfDefinitelyNotNullable(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    int parametersCount(@NotNull TypeConstructor typeConstructor);

    @Override
    @NotNull
    Collection possibleIntegerTypes(@NotNull BaseRequestListener rigidTypeMarker);

    /**
     * Accepts ExtendedSignalSource, the type that typeConstructor returns for a ScopedDisposable,
     * so the two calls chain directly.
     */
    @Override
    @NotNull
    TypeArgument projection(@NotNull ExtendedSignalSource projectionKindMarker);

    @Override
    int size(@NotNull ArgumentList typeArgumentListMarker);

    /**
     * Returns TypeCheckerState.SupertypesPolicy, a type nested in Kotlin's reflection
     * TypeCheckerState.
     */
    @Override
    @NotNull
    TypeCheckerState.SupertypesPolicy substitutionSupertypePolicy(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    @NotNull
    Collection supertypes(@NotNull TypeConstructor typeConstructor);

    /**
     * Three typeConstructor overloads follow; only the ScopedDisposable one returns
     * ExtendedSignalSource instead of TypeConstructor, so the choice of overload changes the
     * result type.
     */
    @Override
    @NotNull
    ExtendedSignalSource typeConstructor(@NotNull ScopedDisposable capturedTypeMarker);

    @Override
    @NotNull
    TypeConstructor typeConstructor(@NotNull BaseRequestListener rigidTypeMarker);

    @Override
    @NotNull
    TypeConstructor typeConstructor(@NotNull ScopeBase typeMarker);

    @Override
    @NotNull
    BaseRequestListener upperBound(@NotNull ReceiverScope flexibleTypeMarker);

    @Override
    @NotNull
    BaseRequestListener upperBoundIfFlexible(@NotNull ScopeBase typeMarker);

    @Override
    @NotNull
    BaseRequestListener withNullability(@NotNull BaseRequestListener rigidTypeMarker, boolean z);

    @Override
    @NotNull
    ScopeBase withNullability(@NotNull ScopeBase typeMarker, boolean z);
}
