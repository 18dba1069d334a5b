/*
 * A task that, when run, calls one of four static abort methods on the stored service, chosen by
 * the action code fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;

public final class TryOutTimeFenceTask implements Runnable {
   public final int action;
   public final TryOutTimeFenceService service;

   public TryOutTimeFenceTask(TryOutTimeFenceService service, int action) {
      this.action = action;
      this.service = service;
   }

   @Override
   public final void run() {
      int action = this.action;
      TryOutTimeFenceService service = this.service;
      switch (action) {
         case 0:
            TryOutTimeFenceService.abortFontRelease(service);
            break;
         case 1:
            TryOutTimeFenceService.abortThemeRelease(service);
            break;
         case 2:
            TryOutTimeFenceService.abortPluginThemeRelease(service);
            break;
         // Every code other than 0, 1 or 2, including negative codes, aborts the plugin font
         // release.
         default:
            TryOutTimeFenceService.abortPluginFontRelease(service);
      }

   }
}
