/*
 * Keeps one global layout listener registered only while the host is both resumed and in the
 * foreground. onResume and onForeground attach when the other condition already holds, and onPause
 * and onBackground detach. Attaching registers the listener on the activity's decor-view tree
 * observer and on the target view through ViewUtils, guarded by listenerAttached.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public final class ViewVisibilityTracker {

   private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
   private Activity activity;
   private final View targetView;
   private boolean resumed;
   private boolean foregrounded;
   private boolean listenerAttached;

   public ViewVisibilityTracker(Activity activity, View adView, ViewTreeObserver.OnGlobalLayoutListener layoutListener, ViewTreeObserver.OnScrollChangedListener scrollListener) {
      this.activity = activity;
      this.targetView = adView;
      this.layoutListener = layoutListener;
   }

   /**
    * Runs once until detached. listenerAttached is set even with no activity or tree observer, in
    * which case only the target-view registration happens.
    */
   private final void attachListener() {
      if(!this.listenerAttached) {
         Activity host = this.activity;
         ViewTreeObserver.OnGlobalLayoutListener listener = this.layoutListener;

         if(host != null) {
            ViewTreeObserver obs = findTreeObserver(host);
            if(obs != null) {
               obs.addOnGlobalLayoutListener(listener);
            }
         }

         SdkInitializer2.getScheduler();
         ViewUtils.attachLayoutListener(this.targetView, listener);
         this.listenerAttached = true;
      }
   }

   /**
    * Needs both an activity and a prior attach. It removes the listener from the current
    * activity's decor-view observer and clears the flag so a later attach registers again.
    */
   private final void detachListener() {
      Activity host = this.activity;
      if(host == null) {
         return;
      } else {
         boolean attached = this.listenerAttached;
         if(!attached) {
            return;
         } else {
            ViewTreeObserver observer = findTreeObserver(host);
            if(observer != null) {
               observer.removeOnGlobalLayoutListener(this.layoutListener);
            }

            this.listenerAttached = false;
         }
      }
   }

   /**
    * Null when the activity has no window or the window has no decor view.
    */
   private static ViewTreeObserver findTreeObserver(Activity host) {
      Window window = host.getWindow();
      if(window != null) {
         View decorView = window.getDecorView();
         if(decorView != null) {
            ViewTreeObserver observer = decorView.getViewTreeObserver();
            return observer;
         }
      }

      return null;
   }

   public final void onBackground() {
      this.foregrounded = false;
      this.detachListener();
   }

   public final void onForeground() {
      this.foregrounded = true;
      boolean isResumed = this.resumed;
      if(isResumed) {
         this.attachListener();
      }

   }

   public final void onPause() {
      this.resumed = false;
      this.detachListener();
   }

   public final void onResume() {
      this.resumed = true;
      boolean isForegrounded = this.foregrounded;
      if(isForegrounded) {
         this.attachListener();
      }

   }

   /**
    * Replacing the activity does not move a registered listener; later attach or detach calls use
    * the new activity's observer.
    */
   public final void setActivity(Activity activity) {
      this.activity = activity;
   }
}
