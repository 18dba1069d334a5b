/*
 * Forwards a failed resource type to the loaded-listener of a GroupResourceLoader.Builder, which
 * is checked to be non-null.
 */
package unnamed;

import com.hihonor.hos.api.operation.GroupResourceLoader;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceFailureReporter {

    @NotNull
    public final GroupResourceLoader.Builder builder;

    public ResourceFailureReporter(@NotNull GroupResourceLoader.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
    }

    public final void reportFailure(int resourceType) {
        // The listener is fetched from the builder on each call, so a listener set after
        // construction still gets the report.
        builder.getResourceLoadedListener().onResourceFailed(resourceType);
    }
}
