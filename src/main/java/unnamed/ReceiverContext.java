/*
 * Receiver value tied to a class descriptor, with an optional custom label. The constructor
 * null-checks the descriptor and the receiver type through a static helper that runs inside the
 * super call's argument. This puts the checks ahead of ReceiverBase's constructor, which must be
 * called first.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReceiverContext extends ReceiverBase implements LabeledTypedItem {
    @NotNull
    private final e50 classDescriptor;
    @Nullable
    private final Identifier customLabelName;

    public ReceiverContext(@NotNull e50 classDescriptor, @NotNull dh2 receiverType, @Nullable Identifier identifier, @Nullable TypedItem2 typedItem) {
        super(checkedReceiverType(classDescriptor, receiverType), typedItem);
        this.classDescriptor = classDescriptor;
        this.customLabelName = identifier;
    }

    /**
     * Returns receiverType unchanged, so the helper can serve as the super argument while it
     * validates both parameters.
     */
    private static dh2 checkedReceiverType(e50 classDescriptor, dh2 receiverType) {
        r62.checkNotNullParameter(classDescriptor, "classDescriptor");
        r62.checkNotNullParameter(receiverType, "receiverType");
        return receiverType;
    }

    @Override // unnamed.LabeledTypedItem
    @Nullable
    public Identifier getCustomLabelName() {
        return this.customLabelName;
    }

    @Override
    @NotNull
    public String toString() {
        // Renders as the type, then ": Ctx { ", the descriptor and " }".
        return getType() + ": Ctx { " + this.classDescriptor + " }";
    }
}
