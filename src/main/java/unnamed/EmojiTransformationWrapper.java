/*
 * TransformationMethod wrapper that first applies the wrapped method and then runs the result
 * through EmojiCompat once emoji data has loaded. Focus changes go only to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

@RequiresApi(19)
@RestrictTo({RestrictTo.Scope.LIBRARY})
final class EmojiTransformationWrapper implements TransformationMethod {
   @Nullable
   private final TransformationMethod original;

   EmojiTransformationWrapper(@Nullable TransformationMethod original) {
      this.original = original;
   }

   public TransformationMethod getOriginalTransformationMethod() {
      return this.original;
   }

   // In the layout editor the source comes back untouched, skipping both the wrapped method and
   // emoji processing. With no wrapped method, the source itself is the input to emoji processing.
   public CharSequence getTransformation(@Nullable CharSequence source, @NonNull View view) {
      if (view.isInEditMode()) {
         return source;
      } else {
         TransformationMethod wrapped = this.original;
         CharSequence transformed;
         if (wrapped != null) {
            transformed = wrapped.getTransformation(source, view);
         } else {
            transformed = source;
         }

         source = transformed;
         // A null result is returned as null without touching EmojiCompat.
         if (transformed != null) {
            source = transformed;
            // In EmojiCompat, load state 1 means loading succeeded. While data is still loading,
            // or after it has failed, the text keeps only the wrapped transformation.
            if (EmojiCompat.get().getLoadState() == 1) {
               source = EmojiCompat.get().process(transformed);
            }
         }

         return source;
      }
   }

   // Does nothing when no method is wrapped.
   public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
      TransformationMethod wrapped = this.original;
      if (wrapped != null) {
         wrapped.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
      }

   }
}
