/*
 * Receiver for lifecycle events, errors and non-null text messages.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StatusCallback {
    void onDestroy();

    void onError();

    void onMessage(@NotNull String str);

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
