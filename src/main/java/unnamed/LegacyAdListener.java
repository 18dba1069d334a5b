/*
 * Deprecated ad listener that restates the AdEventListener8 callbacks and adds onAdLoaded; the int
 * overload of onAdFailedToLoad is deprecated, alongside the AdError2 one.
 */
package unnamed;

import androidx.annotation.NonNull;

@Deprecated
public interface LegacyAdListener extends AdEventListener8 {
    @Override
    void onAdClicked();

    @Override
    void onAdClosed();

    @Override
    @Deprecated
    void onAdFailedToLoad(int i);

    @Override
    void onAdFailedToLoad(@NonNull AdError2 adError);

    @Override
    void onAdLeftApplication();

    void onAdLoaded();

    @Override
    void onAdOpened();
}
