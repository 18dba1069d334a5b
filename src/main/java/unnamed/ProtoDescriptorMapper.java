/*
 * Converts enums from Kotlin's protobuf metadata into descriptor enums: class kind, modality, and
 * variance taken from either a type parameter or a type-argument projection. One stateless
 * instance is shared through INSTANCE. classKind and modality look up the input's ordinal in a
 * WhenMappings table built once at class load, so a null or any constant without a filled slot
 * falls to a default. The two variance methods switch on the enum itself and throw on anything
 * they cannot map.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Modality;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Visibility;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProtoDescriptorMapper {
    /**
     * The private constructor makes this the only instance; it has no fields, so it can be shared
     * across threads.
     */
    @NotNull
    public static final ProtoDescriptorMapper INSTANCE = new ProtoDescriptorMapper();

    private ProtoDescriptorMapper() {
    }

    /**
     * The input becomes a case number: null gives -1, otherwise the classKindMapping entry at the
     * kind's ordinal. For example, COMPANION_OBJECT holds 7, so case 7 returns OBJECT. A null, or
     * a kind whose slot stayed 0, reaches the default and returns CLASS.
     */
    @NotNull
    public final ClassKind classKind(@Nullable ProtoBuf$Class.Kind kind) {
        switch (kind == null ? -1 : WhenMappings.$EnumSwitchMapping$3[kind.ordinal()]) {
            case 1:
                return ClassKind.CLASS;
            case 2:
                return ClassKind.INTERFACE;
            case 3:
                return ClassKind.ENUM_CLASS;
            case 4:
                return ClassKind.ENUM_ENTRY;
            case 5:
                return ClassKind.ANNOTATION_CLASS;
            // OBJECT (6) and COMPANION_OBJECT (7) both become ClassKind.OBJECT, so the result
            // cannot tell a companion apart from a plain object.
            case 6:
            case 7:
                return ClassKind.OBJECT;
            default:
                return ClassKind.CLASS;
        }
    }

    /**
     * Works like classKind but through the modality table (numbers 1 to 4). Null and unmapped
     * values return FINAL, so a missing modality looks the same as an explicit FINAL.
     */
    @NotNull
    public final Modality modality(@Nullable ProtoBuf$Modality modality) {
        switch (modality == null ? -1 : WhenMappings.$EnumSwitchMapping$0[modality.ordinal()]) {
            case 1:
                return Modality.FINAL;
            case 2:
                return Modality.OPEN;
            case 3:
                return Modality.ABSTRACT;
            case 4:
                return Modality.SEALED;
            default:
                return Modality.FINAL;
        }
    }

    /**
     * IN, OUT and INV map one-to-one. Any other constant reaching the switch throws
     * NoWhenBranchMatchedException instead of returning a default.
     */
    @NotNull
    public final Variance variance(@NotNull ProtoBuf$TypeParameter.Variance variance) {
        ParameterChecks.checkNotNullParameter(variance, "variance");
        switch (variance) {
            case IN:
                return Variance.IN_VARIANCE;
            case OUT:
                return Variance.OUT_VARIANCE;
            case INV:
                return Variance.INVARIANT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public final Variance variance(@NotNull ProtoBuf$Type.Argument.Projection projection) {
        ParameterChecks.checkNotNullParameter(projection, "projection");
        switch (projection) {
            case IN:
                return Variance.IN_VARIANCE;
            case OUT:
                return Variance.OUT_VARIANCE;
            case INV:
                return Variance.INVARIANT;
            // STAR has no Variance counterpart, so callers must handle star projections before
            // calling. Otherwise an IllegalArgumentException is thrown whose message includes the
            // value.
            case STAR:
                throw new IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: " + projection);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Ordinal lookup tables used by the enum switches above.
    public static final class WhenMappings {
        /**
         * Each table maps an enum's ordinal to a 1-based case number; a slot left at 0 matches no
         * case label.
         */
        public static final int[] $EnumSwitchMapping$0;
        public static final int[] $EnumSwitchMapping$1;
        public static final int[] $EnumSwitchMapping$2;
        public static final int[] $EnumSwitchMapping$3;
        public static final int[] $EnumSwitchMapping$4;
        public static final int[] $EnumSwitchMapping$5;
        public static final int[] $EnumSwitchMapping$6;
        public static final int[] $EnumSwitchMapping$7;

        static {
            // Each table is sized to its enum's current constant count, and each slot is filled
            // inside its own try block. A constant missing at runtime then raises NoSuchFieldError
            // for that slot alone, which stays 0, while the other slots are still filled.
            int[] modalityMapping = new int[ProtoBuf$Modality.values().length];
            try {
                modalityMapping[ProtoBuf$Modality.FINAL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                modalityMapping[ProtoBuf$Modality.OPEN.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                modalityMapping[ProtoBuf$Modality.ABSTRACT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                modalityMapping[ProtoBuf$Modality.SEALED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            // This table is the one modality() reads; its numbers 1 to 4 must stay in step with
            // that method's case labels.
            $EnumSwitchMapping$0 = modalityMapping;
            int[] descriptorModalityMapping = new int[Modality.values().length];
            try {
                descriptorModalityMapping[Modality.FINAL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorModalityMapping[Modality.OPEN.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorModalityMapping[Modality.ABSTRACT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorModalityMapping[Modality.SEALED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            // The descriptor-side Modality table uses the same numbering, FINAL 1 to SEALED 4, as
            // the protobuf table above.
            $EnumSwitchMapping$1 = descriptorModalityMapping;
            // Visibility numbering runs INTERNAL 1, PRIVATE 2, PRIVATE_TO_THIS 3, PROTECTED 4,
            // PUBLIC 5, LOCAL 6.
            int[] visibilityMapping = new int[ProtoBuf$Visibility.values().length];
            try {
                visibilityMapping[ProtoBuf$Visibility.INTERNAL.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                visibilityMapping[ProtoBuf$Visibility.PRIVATE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                visibilityMapping[ProtoBuf$Visibility.PRIVATE_TO_THIS.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                visibilityMapping[ProtoBuf$Visibility.PROTECTED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                visibilityMapping[ProtoBuf$Visibility.PUBLIC.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                visibilityMapping[ProtoBuf$Visibility.LOCAL.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$2 = visibilityMapping;
            // Drives classKind: CLASS 1 up to COMPANION_OBJECT 7. Reordering these numbers without
            // changing the case labels there changes every result.
            int[] classKindMapping = new int[ProtoBuf$Class.Kind.values().length];
            try {
                classKindMapping[ProtoBuf$Class.Kind.CLASS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                classKindMapping[ProtoBuf$Class.Kind.INTERFACE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                classKindMapping[ProtoBuf$Class.Kind.ENUM_CLASS.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                classKindMapping[ProtoBuf$Class.Kind.ENUM_ENTRY.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                classKindMapping[ProtoBuf$Class.Kind.ANNOTATION_CLASS.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                classKindMapping[ProtoBuf$Class.Kind.OBJECT.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                classKindMapping[ProtoBuf$Class.Kind.COMPANION_OBJECT.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$3 = classKindMapping;
            // The descriptor ClassKind table stops at OBJECT 6 and has no companion entry.
            int[] descriptorClassKindMapping = new int[ClassKind.values().length];
            try {
                descriptorClassKindMapping[ClassKind.CLASS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorClassKindMapping[ClassKind.INTERFACE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorClassKindMapping[ClassKind.ENUM_CLASS.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorClassKindMapping[ClassKind.ENUM_ENTRY.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorClassKindMapping[ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                descriptorClassKindMapping[ClassKind.OBJECT.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$4 = descriptorClassKindMapping;
            // Type-parameter variance table: IN 1, OUT 2, INV 3.
            int[] typeParameterVarianceMapping = new int[ProtoBuf$TypeParameter.Variance.values().length];
            try {
                typeParameterVarianceMapping[ProtoBuf$TypeParameter.Variance.IN.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                typeParameterVarianceMapping[ProtoBuf$TypeParameter.Variance.OUT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                typeParameterVarianceMapping[ProtoBuf$TypeParameter.Variance.INV.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$5 = typeParameterVarianceMapping;
            // Projection table: the same three numbers, plus STAR 4.
            int[] projectionMapping = new int[ProtoBuf$Type.Argument.Projection.values().length];
            try {
                projectionMapping[ProtoBuf$Type.Argument.Projection.IN.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                projectionMapping[ProtoBuf$Type.Argument.Projection.OUT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                projectionMapping[ProtoBuf$Type.Argument.Projection.INV.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                projectionMapping[ProtoBuf$Type.Argument.Projection.STAR.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$6 = projectionMapping;
            // Descriptor Variance table: IN_VARIANCE 1, OUT_VARIANCE 2, INVARIANT 3.
            int[] varianceMapping = new int[Variance.values().length];
            try {
                varianceMapping[Variance.IN_VARIANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                varianceMapping[Variance.OUT_VARIANCE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                varianceMapping[Variance.INVARIANT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$7 = varianceMapping;
        }
    }
}
