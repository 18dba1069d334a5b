/*
 * Immutable ViewEvent wrapping a non-null View, with equality based on that view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

final class ViewAttachedEvent extends ViewEvent {
   private final View view;

   ViewAttachedEvent(View view) {
      // A null view is rejected at construction, so view() never returns null.
      if (view != null) {
         this.view = view;
      } else {
         throw new NullPointerException("Null view");
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         // This is equal to any ViewEvent, not only this class, whose view() equals this view.
         if (other instanceof ViewEvent) {
            ViewEvent event = (ViewEvent)other;
            if (this.view.equals(event.view())) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      // For example, a view whose hash is 0 gives 1000003.
      return this.view.hashCode() ^ 1000003;
   }

   @Override
   public String toString() {
      return "ViewAttachAttachedEvent{view=" + this.view + "}";
   }

   @Override
   @NonNull
   public View view() {
      return this.view;
   }
}
