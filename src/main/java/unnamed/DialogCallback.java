/*
 * One callback object serving four listener interfaces, each forwarding to the target passed in.
 * The interface a caller uses decides how target is cast, so target must match it. That means d
 * for hnadsa, an Animator for onAnimationEnd, and one of the two b install-notify types for
 * onConfigurationChanged.
 */
package unnamed;

import android.animation.Animator;
import android.content.res.Configuration;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.widget.download.e.d;
import com.hihonor.adsdk.oversea.base.dialog.CustomRelativeLayout;
import com.hihonor.adsdk.oversea.base.dialog.installnotify.b;

public final class DialogCallback implements AnimatorHelper.AnimationEndListener, CustomRelativeLayout.a_2, com.hihonor.adsdk.base.dialog.CustomRelativeLayout.a_2, DateFlowTipActivity.b {
  /**
   * Read only by onConfigurationChanged; the other callbacks ignore it.
   */
  public final int index;
  public final Object target;

  public DialogCallback(Object obj, int i) {
    this.index = i;
    this.target = obj;
  }

  @Override
  public void hnadsa() {
    d.a((d)this.target);
  }

  @Override
  public void onAnimationEnd() {
    ((Animator) this.target).start();
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    int i = this.index;
    Object obj = this.target;
    // 1 selects the oversea b type; any other value selects the base-package b type.
    switch (i) {
      case 1:
        b.a((b)obj, configuration);
        return;
      default:
        com.hihonor.adsdk.base.dialog.installnotify.b.a((com.hihonor.adsdk.base.dialog.installnotify.b)obj, configuration);
        return;
    }
  }
}
