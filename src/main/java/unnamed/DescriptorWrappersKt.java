/*
 * Converts method and field signatures into name-and-descriptor pairs by copying their name and
 * descriptor strings. Each overload throws on a null receiver before reading any field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptorWrappersKt {
    @NotNull
    public static final NameAndDescriptor wrapAsPublic(@NotNull MemberSignature.Method member) {
        Intrinsics.checkNotNullParameter(member, "<this>");
        return new NameAndDescriptor(member.getName(), member.getDesc());
    }

    @NotNull
    public static final FieldNameAndDescriptor wrapAsPublic(@NotNull MemberSignature.Field member) {
        Intrinsics.checkNotNullParameter(member, "<this>");
        return new FieldNameAndDescriptor(member.getName(), member.getDesc());
    }
}
