/*
 * Kotlin one-argument callback that stores a target and four captured values at construction and,
 * when invoked, passes them with the argument to one of two static methods. kind 0 routes to
 * BaseIncentiveFreeReceiveStrategy.onSlideViewClick with the argument as a ClickType; every other
 * kind routes to DownloadFileOperator.MyMultiDownloadListener.onUnzipFinished with it as a
 * Boolean.
 */
package unnamed;

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.android.thememanager.incentive.strategy.BaseIncentiveFreeReceiveStrategy;
import com.hihonor.android.thememanager.incentive.view.ClickType;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator;
import com.wx.webview.framework.core.JsApiObject;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

// Forwards to one of two calls, chosen by kind, with the captured values.
public final class DispatchingFunction3 implements Function1 {
   public final int kind;
   public final Object target;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * kind comes last in the argument list, after the target and the four values.
    */
   public DispatchingFunction3(
         Object target, Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.target = target;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override // kotlin.jvm.functions.Function1
   public final Object invoke(Object obj) {
      // The chosen call's result is returned as is.
      switch (kind) {
         case 0:
            return BaseIncentiveFreeReceiveStrategy.onSlideViewClick((BaseIncentiveFreeReceiveStrategy)
                     this.target, (OnlinePreviewBaseActivity) this.first, (DetailModel) this.second, (TimeLimitedIncentiveSlideView) this.third, (HwBottomSheet) this.fourth, (ClickType) obj);
         default:
            // The argument is unboxed, so a null argument throws NullPointerException; captured
            // values of the wrong type throw ClassCastException in either branch.
            return DownloadFileOperator.MyMultiDownloadListener.onUnzipFinished((DownloadFileOperator.MyMultiDownloadListener) this.target, (WeakReference) this.first,
                  (String) this.second, (String) this.third, (JsApiObject) this.fourth, ((Boolean) obj).booleanValue());
      }
   }

}
