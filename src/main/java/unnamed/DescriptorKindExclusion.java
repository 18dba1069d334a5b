/*
 * Reports which descriptor kinds are wholly excluded, as a bit mask. There are two singleton
 * variants: NoExclusion excludes nothing, and ClassifiersOnly derives its mask once at class load
 * from DescriptorKindFilter's masks. toString gives the variant's simple class name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class DescriptorKindExclusion {
    public abstract int getFullyExcludedDescriptorKinds();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static final class NoExclusion extends DescriptorKindExclusion {
        @NotNull
        public static final NoExclusion INSTANCE = new NoExclusion();

        @Override
        public int getFullyExcludedDescriptorKinds() {
            return 0;
        }

        private  NoExclusion() {
        }
    }

    public static final class ClassifiersOnly extends DescriptorKindExclusion {
        @NotNull
        public static final ClassifiersOnly INSTANCE = new ClassifiersOnly();
        // Every kind except functions and variables.
        private static final int excludedKinds;

        static {
            int allKindsMask = DescriptorKindFilter.Companion.getALL_KINDS_MASK();
            int functionsMask = DescriptorKindFilter.Companion.getFUNCTIONS_MASK();
            // Inverting sets bits beyond the known kinds, so the AND trims the result back to
            // them. For example, with all = 0b111, variables = 0b001 and functions = 0b010, the
            // result is 0b100.
            excludedKinds = ~(DescriptorKindFilter.Companion.getVARIABLES_MASK() | functionsMask) & allKindsMask;
        }

        @Override
        public int getFullyExcludedDescriptorKinds() {
            return excludedKinds;
        }

        private  ClassifiersOnly() {
        }
    }
}
