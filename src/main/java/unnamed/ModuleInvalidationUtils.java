/*
 * Handles access to an invalidated module: the listener the module exposes as a capability under
 * the invalidModuleNotifier token is notified, and when the module has none, an
 * InvalidModuleException naming the module is thrown.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.InvalidModuleException;

import org.jetbrains.annotations.NotNull;

public final class ModuleInvalidationUtils {
    @NotNull
    private static final NamedToken<ModuleInvalidationListener> invalidModuleNotifier = new NamedToken<>("InvalidModuleNotifier");

    public static final void moduleInvalidated(@NotNull ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "<this>");
        ModuleInvalidationListener moduleInvalidationListener = moduleDescriptor.getCapability(invalidModuleNotifier);
        if (moduleInvalidationListener != null) {
            moduleInvalidationListener.notifyModuleInvalidated(moduleDescriptor);
            // Returns normally once the listener has been notified.
            return;
        }
        throw new InvalidModuleException("Accessing invalid module descriptor " + moduleDescriptor);
    }
}
