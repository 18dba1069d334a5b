package unnamed;

import com.hihonor.hos.api.operation.GroupSceneBizResourceLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class SceneBizResourceReporter {

    @NotNull
    public final GroupSceneBizResourceLoader.Builder builder;

    public SceneBizResourceReporter(@NotNull GroupSceneBizResourceLoader.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
    }

    /**
     * Looks up the listener on the builder at each call, so a listener set later is still used.
     */
    public final void notifyFailure(int statusCode, @Nullable String errMsg) {
        builder.getGroupSceneBizResourceLoadedListener().onCommonResFailed(statusCode, errMsg);
    }
}
