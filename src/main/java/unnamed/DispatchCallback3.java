/*
 * Forwards calls from several callback interfaces to static helpers, passing the stored index and
 * target each time. apply and invoke switch on kind to choose the helper and the type that target
 * is cast to. callback and both hnadsa overloads ignore kind and use one fixed cast each. A target
 * that does not match the chosen cast fails with ClassCastException at call time.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.hihonor.adsdk.oversea.base.api.d;
import com.hihonor.hianalytics.hnha.a3;
import com.hihonor.hianalytics.hnha.e3;
import com.hihonor.hianalytics.hnha.g;
import com.hihonor.hianalytics.hnha.z2;
import com.hihonor.hianalytics.threads.Function1;
import com.wx.desktop.bathmos.callback.AnimaFinishCallback;
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView;

import java.util.List;

public final class DispatchCallback3 implements AnimaFinishCallback, ListenerDispatcher.Event, Function1,
        com.hihonor.adsdk.oversea.base.callback.a_2, com.hihonor.adsdk.oversea.base.cache.e, yads.fe1 {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * The two constructors differ only in argument order, and in both of them the last int becomes
     * kind.
     */
    public DispatchCallback3(int i, Object obj, int i2) {
        this.kind = i2;
        this.index = i;
        this.target = obj;
    }

    public DispatchCallback3(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final void hnadsa(List list, List list2) {
        com.hihonor.adsdk.oversea.base.cache.c.f(this.index, (com.hihonor.adsdk.oversea.base.cache.e) this.target, list, list2);
    }

    @Override
    public final void hnadsa(List list, int i) {
        d.d((d) this.target, this.index, list, i);
    }

    @Override
    public final Object apply() {
        // Kinds 2, 5 and 6 have their own helpers; any other kind, including kinds used by invoke,
        // falls through to z2.d with target cast to z2.
        switch (this.kind) {
            case 2:
                return a3.d(this.index, (RuntimeException) this.target);
            case 5:
                return e3.b((e3) this.target, this.index);
            case 6:
                return g.d(this.index, (String[]) this.target);
            default:
                return z2.d((z2) this.target, this.index);
        }
    }

    @Override
    public final void callback(boolean z) {
        BubbleDiamondView.playAnimaBoom((BubbleDiamondView) this.target, this.index, z);
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 1 hands obj, as an ExoPlayer AnalyticsListener, to a helper in that package; kind 8
        // casts target to yads.nk1 and any other kind casts it to yads.vc2, both with obj cast to
        // yads.cd2.
        switch (this.kind) {
            case 1:
                com.google.android.exoplayer2.analytics.a_2.f((AnalyticsListener.a_2) this.target, this.index, (AnalyticsListener) obj);
                return;
            case 8:
                yads.zm0.a((yads.nk1) this.target, this.index, (yads.cd2) obj);
                return;
            default:
                yads.zm0.a((yads.vc2) this.target, this.index, (yads.cd2) obj);
                return;
        }
    }
}
