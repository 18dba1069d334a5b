/*
 * Holds static constants for one API: a client key, the Api object named "Common.API" built from
 * that key with a new ApiBuilder and no options, and an ApiHelper.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;

public final class CommonApi {
    @NonNull
    @KeepForSdk
    public static final Api.ClientKey<CommonApiClient> CLIENT_KEY = new Api.ClientKey<>();
    @NonNull
    @KeepForSdk
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Common.API", new ApiBuilder(), CLIENT_KEY);
    public static final ApiHelper API_HELPER = new ApiHelper();
}
