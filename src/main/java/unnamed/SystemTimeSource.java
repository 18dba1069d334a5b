package unnamed;

import androidx.annotation.RestrictTo;

/** Time source that uses {@link System#currentTimeMillis} to determine the current time. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SystemTimeSource implements TimeSource {
    @Override
    public long currentTimeMillis() {
        // Wall-clock time, which can jump when the device clock is changed.
        return System.currentTimeMillis();
    }
}
