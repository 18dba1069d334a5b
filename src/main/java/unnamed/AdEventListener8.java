/*
 * Callbacks for an ad failing to load, opening, closing, being clicked and leaving the
 * application.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Listener for ad events.
 */
@Deprecated
public interface AdEventListener8 {
    void onAdFailedToLoad(@NonNull AdError2 adError2);

    @Deprecated
    void onAdFailedToLoad(int i);

    void onAdOpened();
    
    void onAdClosed();

    void onAdClicked();

    void onAdLeftApplication();
}
