/*
 * Reads the stdlib class finder capability from a module descriptor and falls back to
 * DefaultStdlibFinder.INSTANCE when the module has none.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class wv4 {

    @NotNull
    private static final NamedToken<StdlibFinder> stdlibClassFinderCapability = new NamedToken<>("StdlibClassFinder");

    @NotNull
    public static final StdlibFinder getStdlibClassFinder(@NotNull u33 moduleDescriptor) {
        // A null descriptor is rejected before the lookup.
        r62.checkNotNullParameter(moduleDescriptor, "<this>");
        StdlibFinder capability = moduleDescriptor.getCapability(stdlibClassFinderCapability);
        return capability == null ? DefaultStdlibFinder.INSTANCE : capability;
    }
}
