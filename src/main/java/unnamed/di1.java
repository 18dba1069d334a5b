/*
 * A contract limited to its library group, with one method, startForeground, that takes a string
 * id and a ci1.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface di1 {

    void startForeground(
            @NonNull String id,
            @NonNull ci1 foregroundInfo);
}
