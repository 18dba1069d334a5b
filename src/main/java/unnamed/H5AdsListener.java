/*
 * Declares one callback that receives each ads event as a non-null string.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface H5AdsListener {
    void onH5AdsEvent(@NonNull String event);
}
