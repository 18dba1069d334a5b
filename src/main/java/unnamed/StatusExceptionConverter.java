package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/**
 * A {@link StatusExceptionFactory} implementation that converts an incoming {@link Status}
 * to an {@link Exception} using the {@link StatusExceptions#fromStatus(Status)} method.
 */
@KeepForSdk
public class StatusExceptionConverter implements StatusExceptionFactory {
    @Override
    @NonNull
    public final Exception getException(@NonNull Status status) {
        // This only delegates; change how statuses map to exceptions in
        // StatusExceptions.fromStatus.
        return StatusExceptions.fromStatus(status);
    }
}
