/*
 * Dialog click listener that ignores every click; the private constructor leaves INSTANCE as the
 * one shared object.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
   static final NoOpClickListener INSTANCE = new NoOpClickListener();

   private NoOpClickListener() {
   }

   public final void onClick(DialogInterface dialog, int which) {
   }
}
