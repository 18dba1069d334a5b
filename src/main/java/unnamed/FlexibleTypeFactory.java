/*
 * Declares how a flexible Kotlin type is built from a protobuf type, an id and lower and upper
 * bounds. The nested singleton implements it by rejecting every call with
 * IllegalArgumentException.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;

import org.jetbrains.annotations.NotNull;

public interface FlexibleTypeFactory {

    @NotNull
    public abstract KotlinType create(@NotNull final ProtoBuf$Type proto, @NotNull final String flexibleId, @NotNull final KotlinType2 lowerBound, @NotNull final KotlinType2 upperBound);

    public static final class DisallowedFlexibleTypeFactory implements FlexibleTypeFactory {

        @NotNull
        public static final DisallowedFlexibleTypeFactory INSTANCE = new DisallowedFlexibleTypeFactory();

        /**
         * Private, so INSTANCE is the only instance.
         */
        private DisallowedFlexibleTypeFactory() {
            super();
        }

        @Override
        @NotNull
        public KotlinType create(@NotNull final ProtoBuf$Type proto, @NotNull final String flexibleId, @NotNull final KotlinType2 lowerBound, @NotNull final KotlinType2 upperBound) {
            throw new IllegalArgumentException("This method should not be used.");
        }
    }
}
