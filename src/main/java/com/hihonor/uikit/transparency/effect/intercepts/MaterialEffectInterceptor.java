package com.hihonor.uikit.transparency.effect.intercepts;

import android.content.Context;

/**
 * Interceptor for user-defined material effect handling.
 *
 */
public interface MaterialEffectInterceptor {

    /**
     * Determines whether the default color algorithm should be intercepted.
     *
     * @param context the context used in the operation
     * @return true if the default color algorithm should be overridden; false otherwise
     */
    boolean interceptColorAlgorithm(Context context);

    /**
     * Determines whether the default blur algorithm should be intercepted.
     *
     * @param context the context used in the operation
     * @return true if the default blur algorithm should be overridden; false otherwise
     */
    default boolean interceptBlurAlgorithm(Context context) {
        // Blur is not intercepted by default, so implementers only have to provide
        // interceptColorAlgorithm.
        return false;
    }
}
