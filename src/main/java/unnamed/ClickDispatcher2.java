package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.hihonor.adsdk.reward.PictureTextViewFactory;

/**
 * The picture-text view's "not provided" tips: action 1 the reservation's, 2 the download's;
 * target is the parent view. Action 0 (the expired-ad click) and the others (the designer
 * screen's container click), which nothing of the tree builds, stand in ClickDispatcher2OtherCases.java
 * (left out).
 */
public final class ClickDispatcher2 implements View.OnClickListener {
   public final int action;
   public final boolean flag;
   public final KeyEvent.Callback target;

   public ClickDispatcher2(boolean flag, KeyEvent.Callback target, int action) {
      this.action = action;
      this.flag = flag;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 1:
         PictureTextViewFactory.invokeShowReserveNotProvidedTip(this.flag, (View)this.target, view);
         return;
      default:
         PictureTextViewFactory.invokeShowNotProvidedTip(this.flag, (View)this.target, view);
      }
   }
}
