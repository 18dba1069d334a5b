/*
 * A static factory for ClientApi. Both overloads build a new TelemetryClient on every call, and
 * the one-argument form uses ClientOptions.DEFAULT_OPTIONS.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class ClientProvider2 {
    @NonNull
    @KeepForSdk
    public static ClientApi getClient(@NonNull Context context) {
        return getClient(context, ClientOptions.DEFAULT_OPTIONS);
    }

    @NonNull
    @KeepForSdk
    public static ClientApi getClient(@NonNull Context context, @NonNull ClientOptions clientOptions) {
        return new TelemetryClient(context, clientOptions);
    }

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private ClientProvider2() {
    }
}
