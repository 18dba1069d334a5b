/*
 * Holds a ConnectionResult and an int error code in final fields; the result goes through
 * Preconditions3.checkNotNull before it is stored.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

final class ResultHolder4 {
    private final ConnectionResult connectionResult;
    private final int errorCode;

    ResultHolder4(ConnectionResult connectionResult, int errorCode) {
        Preconditions3.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = errorCode;
    }

    final int getErrorCode() {
        return this.errorCode;
    }

    final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }
}
