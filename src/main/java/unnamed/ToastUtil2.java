/*
 * Shows messages as custom-layout toasts from any thread. The static show methods ignore empty
 * text, resolve string resources through the application context, and post the work to a
 * main-thread Handler held by a lazily created singleton. On the main thread a CommonToastBuilder
 * inflates the message layout, and the instance cancels any toast it still holds before showing
 * and keeping the new one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;

public class ToastUtil2 {
   /**
    * Created on first use by getInstance with double-checked locking; volatile makes the finished
    * instance visible to other threads.
    */
   private static volatile ToastUtil2 instance;
   private final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Last toast shown; cancelToast cancels and clears it.
    */
   private Toast toast;

   /**
    * Cancelling first means at most one toast from this class is held at a time; any exception
    * while showing is logged and swallowed.
    */
   private void show(Toast newToast) {
      try {
         cancelToast();
         this.toast = newToast;
         newToast.show();
      } catch (Exception e) {
         McCardLogger.error(e);
      }
   }

   public static synchronized void show(int resId) {
      show(getContext().getString(resId));
   }

   public static synchronized void show(int resId, int duration) {
      show(getContext().getString(resId), duration);
   }

   public static synchronized void show(String message) {
      // Duration 0 is Toast.LENGTH_SHORT.
      show(message, 0);
   }

   public static synchronized void show(String message, int duration) {
      // Null or empty text returns before anything is posted.
      if (TextUtils.isEmpty(message)) {
         return;
      }
      // The toast itself is built and shown on the main thread.
      getInstance().handler.post(() -> postShow(duration, message));
   }

   private ToastUtil2() {
   }

   public static void postShow(int duration, String message) {
      lambda$show$0(message, duration);
   }

   /**
    * Does nothing when no toast is held.
    */
   public static synchronized void cancelToast() {
      if (getInstance().toast != null) {
         getInstance().toast.cancel();
         getInstance().toast = null;
      }
   }

   public static Context getContext() {
      return McSingle.getApplication().getApplicationContext();
   }

   private static ToastUtil2 getInstance() {
      if (instance == null) {
         synchronized (ToastUtil2.class) {
            if (instance == null) {
               instance = new ToastUtil2();
            }
         }
      }
      return instance;
   }

   /**
    * Runs on the main thread through postShow and uses the custom-view builder rather than the
    * plain Toast.makeText one in BaseToastBuilder.
    */
   private static void lambda$show$0(String message, int duration) {
      getInstance().show(new CommonToastBuilder(0).setMsg(message).builder(duration));
   }

   private static final class CommonToastBuilder extends ToastUtil2.BaseToastBuilder {
      private CommonToastBuilder() {
         super(0);
      }

      CommonToastBuilder(int unused) {
         this();
      }

      @Override
      public ToastUtil2.CommonToastBuilder setMsg(String message) {
         super.setMsg(message);
         return this;
      }

      @Override
      public Toast builder(int duration) {
         Toast customToast = new Toast(ToastUtil2.getContext());
         View view = LayoutInflater.from(ToastUtil2.getContext()).inflate(R.layout.toast_message, null, false);
         ((TextView) view.findViewById(R.id.message)).setText(this.message);
         customToast.setView(view);
         customToast.setDuration(duration);
         // Bottom centre, offset 70dp up from the bottom edge.
         customToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dip2px(ToastUtil2.getContext(), 70.0F));
         return customToast;
      }
   }

   /**
    * Holds the message set by setMsg; its own builder makes a standard text toast, which
    * CommonToastBuilder overrides.
    */
   private static class BaseToastBuilder {
      String message;

      private BaseToastBuilder() {
      }

      BaseToastBuilder(int unused) {
         this();
      }

      public Toast builder(int duration) {
         return Toast.makeText(ToastUtil2.getContext(), this.message, duration);
      }

      public ToastUtil2.BaseToastBuilder setMsg(String message) {
         this.message = message;
         return this;
      }
   }
}
