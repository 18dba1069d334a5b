/*
 * Keyed result exchange: Bundles are set under a request key, listeners register per key with a
 * LifecycleOwner, and either can be cleared by key.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface FragmentResultHost {

    void setFragmentResult(
            @NonNull String requestKey,
            @NonNull Bundle result
    );

    void setFragmentResultListener(
            @NonNull String requestKey,
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull FragmentResultListener listener
           );

    void clearFragmentResult(
            @NonNull String requestKey
    );

    void clearFragmentResultListener(
            @NonNull String requestKey);


}
