/*
 * Declares a getter and a setter for a wrapped Drawable, restricted to the library group.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface DrawableWrapper2 {
   Drawable getWrappedDrawable();

   void setWrappedDrawable(Drawable drawable);
}
