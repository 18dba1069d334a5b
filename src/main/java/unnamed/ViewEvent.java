/*
 * Value type for a view event; create returns a ViewAttachedEvent built from the given view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewEvent extends ViewProvider {
    ViewEvent() {
    }

    @CheckResult
    @NonNull
    public static ViewEvent create(@NonNull View view) {
        return new ViewAttachedEvent(view);
    }
}
