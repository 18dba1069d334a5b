/*
 * Helpers that read a protobuf-lite extension from an extendable message and return null when it
 * is absent instead of the extension's default. One overload reads a single-valued extension, the
 * other one element of a repeated extension by index.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageExtensionsKt {
    @Nullable
    public static final <M extends GeneratedMessageLite.ExtendableMessage<M>, T> T getExtensionOrNull(@NotNull GeneratedMessageLite.ExtendableMessage<M> message, @NotNull GeneratedMessageLite.GeneratedExtension<M, T> extension) {
        // The "<this>" name reports the message as the receiver when it is null.
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Without this check an unset extension would read as its default value rather than null.
        if(message.hasExtension(extension)) {
            return message.getExtension(extension);
        }
        return null;
    }

    @Nullable
    public static final <M extends GeneratedMessageLite.ExtendableMessage<M>, T> T getExtensionOrNull(@NotNull GeneratedMessageLite.ExtendableMessage<M> message, @NotNull GeneratedMessageLite.GeneratedExtension<M, List<T>> extension, int index) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Only the upper bound is checked: with two elements, index 1 returns the second and index
        // 2 returns null.
        if(index < message.getExtensionCount(extension)) {
            return message.getExtension(extension, index);
        }
        return null;
    }
}
