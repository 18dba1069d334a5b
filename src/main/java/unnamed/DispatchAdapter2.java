/*
 * Adapts one stored target and flag to four unrelated callback interfaces. Each method casts
 * target to the type it needs, so only the method matching the target's actual type runs without a
 * ClassCastException.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationBarView;
import com.hihonor.hianalytics.threads.Function1;
import com.wx.desktop.actor.AppApiActorImpl;

public final class DispatchAdapter2 implements Publisher, NavigationBarView.OnItemSelectedListener, Function1, yads.ResultConsumer {
    public final Object target;
    public final boolean flag;

    public DispatchAdapter2(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    /**
     * Used where target is a String, as subscribe requires; the argument order is the reverse of
     * the other constructor.
     */
    public DispatchAdapter2(boolean flag, String target) {
        this.flag = flag;
        this.target = target;
    }

    @Override
    public Object apply() {
        return com.hihonor.hianalytics.hnha.d0.i((com.hihonor.hianalytics.hnha.d0) this.target, this.flag);
    }

    @Override
    public void invoke(Object xEException) {
        boolean enabled = this.flag;
        yads.ResultSink resultSink = (yads.ResultSink) xEException;
        yads.CallbackDispatcher.dispatch((yads.CallbackData) this.target, enabled, resultSink);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegates the selection to NavigationUI, passing flag through unchanged and returning
        // its result as the handled value.
        return NavigationUI.onNavDestinationSelected(item, (NavController) this.target, this.flag);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        AppApiActorImpl.recordPendantOpenStatus(this.flag, (String) this.target, emitter);
    }
}
