/*
 * Task whose run() only calls AppApiActorImpl.logTrialPlanRangeAlerted.
 */
package unnamed;

import com.wx.desktop.actor.AppApiActorImpl;

public final class AppApiInitTask implements ThrowingRunnable {
     @Override
     public final void run() {
          AppApiActorImpl.logTrialPlanRangeAlerted();
     }
}
