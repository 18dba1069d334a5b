package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.hihonor.adsdk.oversea.reward.ExpiredAdMatcher;
import com.hihonor.android.thememanager.designer.ui.IBaseDesignerMainActivity;

/**
 * The actions of ClickDispatcher2 that nothing of the tree constructs it for: the expired-ad click
 * (0) and the designer screen's container click (any other), whose hosts hold them inline. Left
 * out of the build (tools/left-out.txt); ClickDispatcher2 keeps the picture-text tips (1, 2).
 */
public final class ClickDispatcher2OtherCases implements View.OnClickListener {
   public final int action;
   public final boolean flag;
   public final KeyEvent.Callback target;

   public ClickDispatcher2OtherCases(boolean flag, KeyEvent.Callback target, int action) {
      this.action = action;
      this.flag = flag;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         ExpiredAdMatcher.handleClick(this.flag, (View)this.target, view);
         return;
      default:
         IBaseDesignerMainActivity.onContainerClick(this.flag, (IBaseDesignerMainActivity)this.target, view);
      }
   }
}
