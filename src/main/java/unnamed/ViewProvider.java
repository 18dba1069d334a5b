/*
 * Abstract supplier of a View. Implementations must return a non-null view, as the annotation
 * declares.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewProvider {
    @NonNull
    public abstract View view();
}
