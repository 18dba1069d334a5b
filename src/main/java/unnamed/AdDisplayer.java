/*
 * Single-method contract for showing an ad with a given Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdDisplayer {
    void showAd(@NonNull Context context);
}
