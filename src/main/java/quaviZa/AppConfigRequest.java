/*
 * Request body for the remote app-config call. Gson writes its single field under the JSON key
 * "application", and the constructor throws if given null.
 */
package quaviZa;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * ApplicationName
 *
 */
public class AppConfigRequest {
    @SerializedName("application")
    private final String application;

    public AppConfigRequest(@NotNull String application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @NotNull
    public final String getApplication() {
        return this.application;
    }
}
