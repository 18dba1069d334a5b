/*
 * Chooses the type projection for a type parameter from its erased upper bound. Attributes other
 * than kb2 go to the ProjectionComputerBase logic. For kb2, the flexibility first normalised by
 * the raw check decides the result, which is an invariant Nothing, an out-projection of the bound,
 * a star projection, or the bound used invariantly.
 */
package unnamed;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class v34 extends ProjectionComputerBase
{
    @NotNull
    @Override
    public yc5 computeProjection(@NotNull final TypeParamDescriptor typeParam, @NotNull final ErasureAttrs attr, @NotNull final UpperBoundEraser typeParameterUpperBoundEraser, @NotNull final dh2 kotlinType) {
        Intrinsics.checkNotNullParameter(typeParam, "parameter");
        Intrinsics.checkNotNullParameter(attr, "typeAttr");
        Intrinsics.checkNotNullParameter(typeParameterUpperBoundEraser, "typeParameterUpperBoundEraser");
        Intrinsics.checkNotNullParameter(kotlinType, "erasedUpperBound");
        if (!(attr instanceof kb2)) {
            return super.computeProjection(typeParam, attr, typeParameterUpperBoundEraser, kotlinType);
        }
        kb2 javaTypeAttributes;
        // Raw attributes keep their flexibility, and any other kb2 is switched to INFLEXIBLE, so a
        // non-raw FLEXIBLE_LOWER_BOUND falls into the INFLEXIBLE branch.
        if (((kb2)attr).isRaw()) {
            javaTypeAttributes = (kb2)attr;
        }
        else {
            javaTypeAttributes = ((kb2)attr).withFlexibility(JavaTypeFlexibility.INFLEXIBLE);
        }
        switch (javaTypeAttributes.getFlexibility()) {
            default: {
                throw new NoWhenBranchMatchedException();
            }
            case FLEXIBLE_UPPER_BOUND:
            case INFLEXIBLE: {
                // A parameter whose variance does not allow out positions gets Nothing, projected
                // invariantly.
                if (!typeParam.getVariance().getAllowsOutPosition()) {
                    return new VarianceProjection(Variance.INVARIANT, DescriptorUtilsKt.getBuiltIns(typeParam).getNothingType());
                }
                final List<TypeParamDescriptor> parameters = kotlinType.getConstructor().getParameters();
                Intrinsics.checkNotNullExpressionValue(parameters, "getParameters(...)");
                // If the bound's constructor has type parameters, the bound itself is used as an
                // out-projection. For example, a bound with one parameter yields OUT of
                // kotlinType. A bound with none falls through to a star projection.
                if (parameters.isEmpty() ^ true) {
                    return new VarianceProjection(Variance.OUT_VARIANCE, kotlinType);
                }
                final yc5 starProjection = StarProjectionUtils.makeStarProjection(typeParam, javaTypeAttributes);
                Intrinsics.checkNotNull(starProjection);
                return starProjection;
            }
            // Only raw attributes can reach here, and the bound is used invariantly.
            case FLEXIBLE_LOWER_BOUND: {
                return new VarianceProjection(Variance.INVARIANT, kotlinType);
            }
        }
    }
}
