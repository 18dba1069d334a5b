package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.ViewUtilsKt;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivityKt;
import com.wx.desktop.bathmos.ui.model.NativeDataModel;

/**
 * The cases of DispatchRunnable29 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); DispatchRunnable29 keeps the cases the app reaches (3).
 */
final class DispatchRunnable29OtherCases implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstArg;
    public final int secondArg;

    /**
     * The parameter order is firstArg, secondArg, kind, target, which differs from the field
     * order.
     */
    DispatchRunnable29OtherCases(int firstArg, int secondArg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // target must have the type its kind expects, or the cast throws when the task runs.
        switch (this.kind) {
            case 0:
                NativeDataModel.runPosted((NativeDataModel) this.target, this.firstArg, this.secondArg);
                return;
            case 1:
                ViewUtilsKt.runPosted((TextView) this.target, this.firstArg, this.secondArg);
                return;
            case 2:
                VipResSavedActivityKt.runPosted((RecyclerView) this.target, this.firstArg, this.secondArg);
                return;
            default:
                com.hihonor.adsdk.oversea.base.cache.c.h((com.hihonor.adsdk.oversea.base.api.BaseAd) this.target, this.firstArg, this.secondArg);
                return;
        }
    }
}
