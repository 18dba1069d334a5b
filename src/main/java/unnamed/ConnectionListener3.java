/*
 * Adapts client connection callbacks to a GmsConnectionListener, which must be attached with
 * setCallbacks before any connection event arrives. Connected and suspended events are forwarded
 * unchanged. Failures are forwarded with the client Api and the retry flag fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionListener3 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  @Nullable()
  private GmsConnectionListener callbacks;
  public final Api client;
  private final boolean shouldRetry;

  public ConnectionListener3(Api client, boolean shouldRetry) {
    this.client = client;
    this.shouldRetry = shouldRetry;
  }

  /**
   * Checks through Preconditions3.checkNotNull that callbacks were attached and returns them, so
   * each event method below relies on setCallbacks having run first.
   */
  private final GmsConnectionListener requireCallbacks() {
    Preconditions3.checkNotNull(callbacks, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    return callbacks;
  }

  @Override
  public final void onConnected(@Nullable Bundle bundle) {
    requireCallbacks().onConnected(bundle);
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    boolean shouldRetry;
    // The retry flag is fixed per instance, so every failure from this listener is reported with
    // the same value.
    shouldRetry = this.shouldRetry;
    requireCallbacks().handleConnectionResult(connectionResult, client, shouldRetry);
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    requireCallbacks().onConnectionSuspended(cause);
  }

  /**
   * Replaces any earlier listener, so later events go to the newest one only.
   */
  public final void setCallbacks(GmsConnectionListener callbacks) {
    this.callbacks = callbacks;
  }
}
