package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementations receive a non-null module, and a null result means it has no anchor.
 */
public interface ResolutionAnchorProvider {

    /**
     * Returns the resolution anchor for the given module, or null if there is none.
     */
    @Nullable
    ModuleDescriptor getResolutionAnchor(@NotNull ModuleDescriptor moduleDescriptor);
}
