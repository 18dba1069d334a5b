package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The whole interface is deprecated. Both onAdFailedToLoad overloads must be implemented, and the
 * int form is itself deprecated.
 */
@Deprecated
public interface BannerAdListener extends AdEventListener8 {
    /**
     * Called when an ad is received.
     *
     * @param view view of the ad received.
     */
    void onAdLoaded(@NonNull final View view);

    /**
     * Called when an ad request failed.
     *
     * @param errorCode the error code.
     */
    @Override
    @Deprecated
    void onAdFailedToLoad(int errorCode);

    /**
     * Called when an ad failed to load.
     *
     * @param adError Ad error
     *
     */
    @Override
    void onAdFailedToLoad(@NonNull final AdError2 adError);


    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    void onAdOpened();

    /**
     * Called when an ad leaves the application.
     */
    @Override
    void onAdLeftApplication();

    /**
     * Called when an ad clicked.
     *
     */
    @Override
    void onAdClicked();

    /**
     * Redeclared to override the AdEventListener8 method.
     */
    @Override
    void onAdClosed();
}
