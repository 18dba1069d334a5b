/*
 * Contract for enabling remote config through options and loading it as JSON; loading may throw
 * any exception.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface RemoteConfigLoader {
    void setEnableRemoteConfig(RemoteConfigOptions remoteConfigOptions);

    JSONObject loadRemoteJsonConfig(@NonNull Context appContext) throws Exception;
}
