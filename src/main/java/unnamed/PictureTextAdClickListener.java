/*
 * Sends a view click to one of three static handler methods on the stored handler, chosen by the
 * action code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.picturetextad.d.i;

public final class PictureTextAdClickListener implements View.OnClickListener {
   public final int action;
   public final i handler;

   public PictureTextAdClickListener(i handler, int action) {
      this.action = action;
      this.handler = handler;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      i handler = this.handler;
      switch (action) {
         case 0:
            i.s(handler, view);
            break;
         case 1:
            i.q(handler, view);
            break;
         // Every code other than 0 or 1, including negative codes, goes to p.
         default:
            i.p(handler, view);
      }

   }
}
