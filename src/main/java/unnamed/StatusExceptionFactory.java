/*
 * Turns a Google Play services Status into an Exception; the NonNull annotations declare that
 * neither the status nor the result is null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface StatusExceptionFactory {
    @KeepForSdk
    @NonNull
    Exception getException(@NonNull Status status);
}
