package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.hihonor.adsdk.oversea.reward.ExpiredAdMatcher;
import com.hihonor.adsdk.reward.PictureTextViewFactory;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity;

/**
 * The action picks the handler and how target is cast.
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

   /**
    * Actions 0, 1 and 2 cast target to View. Any other value casts it to
    * IBaseDesignerMainActivity, so a mismatched target throws ClassCastException.
    */
   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         ExpiredAdMatcher.handleClick(this.flag, (View)this.target, view);
         return;
      case 1:
         PictureTextViewFactory.invokeShowReserveNotProvidedTip(this.flag, (View)this.target, view);
         return;
      case 2:
         PictureTextViewFactory.invokeShowNotProvidedTip(this.flag, (View)this.target, view);
         return;
      default:
         IBaseDesignerMainActivity.onContainerClick(this.flag, (IBaseDesignerMainActivity)this.target, view);
      }
   }
}
