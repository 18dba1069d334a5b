package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.cache.b;
import com.hihonor.android.thememanager.common.ViewUtilsKt;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivityKt;
import com.wx.desktop.bathmos.ui.model.NativeDataModel;

/**
 * One Runnable shape serves several posted callbacks. kind picks the target type and its handler,
 * and any kind other than 0 to 3 falls to the default branch.
 */
public final class DispatchRunnable29 implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstArg;
    public final int secondArg;

    /**
     * The parameter order is firstArg, secondArg, kind, target, which differs from the field
     * order.
     */
    public DispatchRunnable29(int firstArg, int secondArg, int kind, Object target) {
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
            case 3:
                b.g((BaseAd) this.target, this.firstArg, this.secondArg);
                return;
            default:
                com.hihonor.adsdk.oversea.base.cache.c.h((com.hihonor.adsdk.oversea.base.api.BaseAd) this.target, this.firstArg, this.secondArg);
                return;
        }
    }
}
