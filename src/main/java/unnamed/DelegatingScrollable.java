/*
 * A deprecated Scrollable that must supply a non-null view and say whether it delegates the
 * interscroller effect.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

@Deprecated
public interface DelegatingScrollable extends Scrollable {
    @Override
    @NonNull
    View getView();

    boolean shouldDelegateInterscrollerEffect();
}
