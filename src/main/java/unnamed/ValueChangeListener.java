package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Slider value change listener
 *
 * @param <S> Slider类型
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ValueChangeListener<S> {
    /**
     * Triggered when the value of a slider changed.
     *
     * @param slider    The slider, value of which has changed.
     * @param value     The new value of the slider.
     * @param fromUser  If the value change is from user.
     */
    void onValueChange(@NonNull S slider, float value, boolean fromUser);
}
