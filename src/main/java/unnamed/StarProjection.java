/*
 * A star projection of a type parameter. Its kind is always OUT_VARIANCE and it reports itself as
 * a star projection. Its type is computed once, on first access, from the parameter through
 * lazyStarProjectionType.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class StarProjection extends AbstractTypeProjection {
    @NotNull
    private final TypeParamDescriptor typeParameter;
    @NotNull
    private final Lazy type;

    public StarProjection(@NotNull TypeParamDescriptor typeParameter) {
        super();
        // PUBLICATION mode allows concurrent initializer runs but publishes only the first result.
        // The lazy is created before typeParameter is assigned, which works because its
        // initializer does not run until getValue is called.
        this.type = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new TypeDelegateThunk(this));
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        this.typeParameter = typeParameter;
    }

    @Override
    @NotNull
    public ReceiverType getType() {
        return getLazyType();
    }

    private final ReceiverType getLazyType() {
        return (ReceiverType) this.type.getValue();
    }

    @Override
    @NotNull
    public Variance getProjectionKind() {
        return Variance.OUT_VARIANCE;
    }

    @Override
    public boolean isStarProjection() {
        return true;
    }

    @Override
    @NotNull
    public TypeProjection refine(@NotNull KotlinTypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        // Refining returns this same instance unchanged; the refiner is only null-checked.
        return this;
    }

    static final ReceiverType lazyStarProjectionType(StarProjection starProjection) {
        return StarProjectionTypes.starProjectionType(starProjection.typeParameter);
    }
}
