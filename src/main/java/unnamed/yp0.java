package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public abstract class yp0 extends AbstractSimpleTypeBase {
    @NotNull
    private final KotlinType2 delegate;

    public yp0(@NotNull KotlinType2 delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    @NotNull
    protected final KotlinType2 getDelegate() {
        return this.delegate;
    }

    @Override
    @NotNull
    public KotlinType2 makeNullableAsSpecified(boolean z) {
        KotlinType2 kotlinType2;
        // With the same nullability this is returned; otherwise the delegate's variant is built
        // and the current attributes are applied to it again.
        if (z == isMarkedNullable()) {
            return this;
        }
        kotlinType2 = getDelegate().makeNullableAsSpecified(z);
        return kotlinType2.replaceAttributes(getAttributes());
    }

    @Override
    @NotNull
    public KotlinType2 replaceAttributes(@NotNull ob5 typeAttributes) {
        KotlinType2 kotlinType2;
        Intrinsics.checkNotNullParameter(typeAttributes, "newAttributes");
        // This is an identity check, so an equal but distinct attributes object still produces a
        // new AttributedDelegate around this.
        if (typeAttributes == getAttributes()) {
            return this;
        }
        kotlinType2 = new AttributedDelegate(this, typeAttributes);
        return kotlinType2;
    }
}
