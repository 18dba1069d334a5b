/*
 * Builds a display string for a TargetPlatform by passing its component platforms, the separator
 * "/" and the constant 62 to CollectionsKt.p.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class PresentableDescriptionKt {
    @NotNull
    public static final String getPresentableDescription(@NotNull TargetPlatform targetPlatform) {
        // "<this>" names the receiver, and a null receiver throws NullPointerException here.
        Intrinsics.checkNotNullParameter(targetPlatform, "<this>");
        return CollectionsKt.p(targetPlatform.getComponentPlatforms(), "/", null, null, null, 62);
    }
}
