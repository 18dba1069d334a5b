/*
 * Google Play services connection callback that keeps onConnected and onConnectionSuspended from
 * GoogleApiClient.ConnectionCallbacks and adds a third method reporting a ConnectionResult for a
 * given Api together with a boolean flag.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ShowFirstParty;

public interface GmsConnectionListener extends GoogleApiClient.ConnectionCallbacks {
    /**
     * The Bundle may be null, as the annotation allows.
     */
    @Override // com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
    @KeepForSdk
    @ShowFirstParty
    void onConnected(@Nullable Bundle bundle);

    @Override // com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
    @KeepForSdk
    @ShowFirstParty
    void onConnectionSuspended(int i);

    void onApiConnectionResult(ConnectionResult connectionResult, Api api, boolean flag);
}
