/*
 * Full-screen ad callback that redeclares the open, close, click and impression hooks and adds a
 * failure-to-show hook taking AdError2.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface FullScreenAdCallback extends AdLifecycleCallback {
    @Override
    void onAdClosed();

    void onAdFailedToShow(@NonNull AdError2 adError);

    @Override
    void onAdOpened();

    @Override
    void reportAdClicked();

    @Override
    void reportAdImpression();
}
