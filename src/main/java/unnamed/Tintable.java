/*
 * Contract for tinting with a PorterDuff mode, a ColorStateList or one packed color int, limited
 * to the library group prefix.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface Tintable {

    void setTintMode(PorterDuff.Mode mode);

    void setTintList(ColorStateList tintList);

    void setTint(@ColorInt int tintColor);
}
