/*
 * Callbacks for an H5 page: one before a URL loads, one when loading fails.
 */
package unnamed;

import com.hihonor.hm.h5.container.H5Exception;

import org.jetbrains.annotations.NotNull;

public interface H5ErrorListener {
    void onPrepareLoad(@NotNull String url);

    void onError(@NotNull String url, @NotNull H5Exception exception);
}
