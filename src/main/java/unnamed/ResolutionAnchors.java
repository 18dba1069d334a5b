/*
 * Finds a module's resolution anchor through a capability stored on the module under a named
 * token. A module without that capability gives null instead of an anchor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ResolutionAnchors {
    @NotNull
    private static final NamedToken<ResolutionAnchorProvider> RESOLUTION_ANCHOR_CAPABILITY = new NamedToken<>("ResolutionAnchorProvider");

    @Nullable
    public static final ModuleDescriptor getResolutionAnchorIfAny(@NotNull ModuleDescriptor module) {
        // Throws when module is null, reporting it under the receiver name used for extension
        // functions.
        Intrinsics.checkNotNullParameter(module, "<this>");
        ResolutionAnchorProvider resolutionAnchorProvider = module.getCapability(RESOLUTION_ANCHOR_CAPABILITY);
        if (resolutionAnchorProvider != null) {
            return resolutionAnchorProvider.getResolutionAnchor(module);
        }
        return null;
    }
}
