/*
 * Runnable that applies the stored enabled flag to a blur pattern by calling one of two static
 * methods on the pattern class, chosen by the stored action code.
 */
package unnamed;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public final class BlurPatternTask implements Runnable {
   public final int action;
   public final HnBlurBasePattern pattern;
   public final boolean enabled;

   public BlurPatternTask(HnBlurBasePattern pattern, boolean enabled, int action) {
      this.action = action;
      this.pattern = pattern;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            HnBlurBasePattern.c(this.pattern, this.enabled);
            break;
         // Only action 0 goes to c; every other value, negative ones included, goes to a.
         default:
            HnBlurBasePattern.a(this.pattern, this.enabled);
      }
   }
}
