/*
 * Runnable that carries one of two fixed argument sets and forwards it to a static method when
 * run. The constructor that is used sets kind: 0 for the activity and intent set, 1 for the widget
 * and image URL set. The fields are typed loosely, so run depends on that pairing to cast them
 * correctly.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.themeWidget.view.MyWidgetView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface;
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface$realUpdateImg$1$1;

public final class DispatchRunnable implements Runnable {
   public DispatchRunnable(int position, FragmentActivity activity, Intent intent, AbsBathMosWebInterface webInterface) {
      this.kind = 0;
      this.position = position;
      this.target = activity;
      this.payload = intent;
      this.extra = webInterface;
   }

   public DispatchRunnable(MyWidgetView widgetView, String url, HwImageView imageView, int position) {
      this.kind = 1;
      this.target = widgetView;
      this.payload = url;
      this.extra = imageView;
      this.position = position;
   }

   @Override
   public final void run() {
      // Kind 0 forwards to dispatchResult. Any other kind goes to the Glide loader, so the casts
      // there only succeed for objects built by the second constructor.
      switch (this.kind) {
         case 0:
            AbsBathMosWebInterface$realUpdateImg$1$1.dispatchResult(this.position, (FragmentActivity)this.target, (Intent)this.payload, (AbsBathMosWebInterface)this.extra);
            return;
         default:
            MyWidgetView.loadImageWithGlideOnMainThread((MyWidgetView)this.target, (String)this.payload, (HwImageView)this.extra, this.position);
      }
   }

   public final int kind;
   public final int position;
   public final KeyEvent.Callback target;
   /**
    * Holds the Intent for kind 0 or the URL String for kind 1; extra holds the web interface or
    * the image view in the same way.
    */
   public final Object payload;
   public final Object extra;
}
