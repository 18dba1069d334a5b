/*
 * Deprecated wrapper around a ResourceLoader.Builder that forwards failure statuses to the
 * builder's resource-loaded listener.
 */
package unnamed;

import com.hihonor.hos.api.operation.ResourceLoader;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "The current class has been deprecated. Please replace it with InnerGroupResourceLoaderImpl.", replaceWith = @ReplaceWith(expression = "InnerGroupResourceLoaderImpl", imports = {}))
public final class ResourceLoaderWrapper {
    @NotNull
    public final ResourceLoader.Builder builder;

    public ResourceLoaderWrapper(@NotNull ResourceLoader.Builder builder) {
        // A null builder throws here at construction, not at the first notify call.
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
    }

    public final void notifyResourceFailed(int status) {
        // The listener is read from the builder on each call, not fixed when the wrapper is built.
        this.builder.getResourceLoadedListener().onResourceFailed(status);
    }
}
