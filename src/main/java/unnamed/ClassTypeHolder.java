/*
 * Wraps one class descriptor as a typed item whose type is the descriptor's default type.
 * Equality, hashing and the printed form all come from that descriptor, so holders of the same
 * descriptor are interchangeable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClassTypeHolder implements TypedItem, TypedClassDescriptor {

    @NotNull
    private final ClassDescriptor classDescriptor;

    @NotNull
    private final ClassDescriptor classDescriptorRef;

    @Override
    @NotNull
    public KotlinType2 getType() {
        KotlinType2 defaultType = this.classDescriptor.getDefaultType();
        // Fails fast if the descriptor yields no default type, so getType never returns null.
        Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
        return defaultType;
    }

    public ClassTypeHolder(@NotNull ClassDescriptor classDescriptor, @Nullable ClassTypeHolder classTypeHolder) {
        Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        this.classDescriptor = classDescriptor;
        this.classDescriptorRef = classDescriptor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        ClassDescriptor classDescriptor;
        boolean isHolder = other instanceof ClassTypeHolder;
        ClassTypeHolder classTypeHolder = null;
        if (isHolder) {
            classTypeHolder = (ClassTypeHolder) other;
        }
        // Anything that is not a holder, including null, is compared against null, which gives
        // false because the constructor rejects a null descriptor.
        if (classTypeHolder != null) {
            classDescriptor = classTypeHolder.classDescriptor;
        } else {
            classDescriptor = null;
        }
        return Intrinsics.areEqual(this.classDescriptor, classDescriptor);
    }

    @Override
    @NotNull
    public final ClassDescriptor getClassDescriptor() {
        return this.classDescriptor;
    }

    @Override
    public int hashCode() {
        // Hashes only the descriptor, matching equals.
        return this.classDescriptor.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "Class{" + getType() + "}";
    }
}
