/*
 * Worker-thread callbacks for a connection's outcomes: a failure with its result, an account
 * accessor with a set (either may be null), and a suspension with an integer cause.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

@WorkerThread
public interface ConnectionStateListener {
    void handleConnectionFailed(ConnectionResult connectionResult);

    void handleAccountAccessor(@Nullable IAccountAccessor iAccountAccessor, @Nullable Set set);

    void handleConnectionSuspended(int cause);
}
