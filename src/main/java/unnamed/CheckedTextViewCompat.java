/*
 * Static helpers that pass check-mark drawable and tint reads and writes straight to the given
 * CheckedTextView, adding no logic of their own and keeping no state, so each result comes only
 * from the view passed in.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.annotation.ReplaceWith;

public final class CheckedTextViewCompat {
   /**
    * The private constructor leaves the class as a holder of static methods only.
    */
   private CheckedTextViewCompat() {
   }

   @ReplaceWith(
      expression = "textView.getCheckMarkDrawable()"
   )
   @Deprecated
   public static Drawable getCheckMarkDrawable(CheckedTextView textView) {
      return textView.getCheckMarkDrawable();
   }

   public static ColorStateList getCheckMarkTintList(CheckedTextView textView) {
      return textView.getCheckMarkTintList();
   }

   public static PorterDuff.Mode getCheckMarkTintMode(CheckedTextView textView) {
      return textView.getCheckMarkTintMode();
   }

   public static void setCheckMarkTintList(CheckedTextView textView, ColorStateList tintList) {
      textView.setCheckMarkTintList(tintList);
   }

   public static void setCheckMarkTintMode(CheckedTextView textView, PorterDuff.Mode tintMode) {
      textView.setCheckMarkTintMode(tintMode);
   }
}
