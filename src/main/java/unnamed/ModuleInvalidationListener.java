/*
 * Callback that receives the descriptor of a module reported as invalidated.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ModuleInvalidationListener {
    void notifyModuleInvalidated(@NotNull ModuleDescriptor moduleDescriptor);
}
