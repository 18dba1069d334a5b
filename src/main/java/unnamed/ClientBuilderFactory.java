/*
 * Lets the Play services API framework build the connected client. buildClient casts the options
 * object it receives to ClientOptions and wraps it, with the other arguments, in a new
 * ServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

final class ClientBuilderFactory extends Api.AbstractClientBuilder {
    public ClientBuilderFactory() {
    }

    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // The options must be a ClientOptions, or this cast throws ClassCastException.
        ClientOptions clientOptions = (ClientOptions) obj;
        return new ServiceClient(context, looper, clientSettings, clientOptions, connectionCallbacks, connectionFailedListener);
    }
}
