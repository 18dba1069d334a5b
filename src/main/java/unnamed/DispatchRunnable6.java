/*
 * Runnable that packs one deferred call into two objects and two ints, then on run hands them to
 * one of six static methods chosen by kind. The constructors differ only in argument order and
 * payload type; the one taking IpcCommunicatorImpl fixes kind to 3. Target and payload are cast in
 * run, so a wrong pairing of kind and objects throws ClassCastException when the task runs, not
 * when it is built.
 */
package unnamed;

import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.exo.a_2;
import com.hihonor.adsdk.reward.RewardActivity;
import com.hihonor.android.thememanager.aimagic.adapter.BottomSheetShareChannelAdapter;
import com.wx.desktop.bathmos.bean.SpineAnimationData;
import com.wx.desktop.bathmos.ui.view.HomeSpineView;

import java.io.Serializable;
import java.util.List;

public final class DispatchRunnable6 implements Runnable {
    /**
     * Selects the branch in run: values 0 to 4 name specific targets, and any other value,
     * including negatives, reaches the a_2 branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int arg1;
    public final int arg2;

    public DispatchRunnable6(int arg1, Object target, Object payload, int arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public DispatchRunnable6(IpcCommunicatorImpl communicator, int arg1, int arg2, String message) {
        this.kind = 3;
        this.target = communicator;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.payload = message;
    }

    public DispatchRunnable6(Object target, int arg1, Serializable serializable, int arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.payload = serializable;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Each case casts target and payload to the types its method expects and passes arg1 and
        // arg2 in that method's own argument order; for example, kind 1 puts arg1 before the
        // payload.
        switch (this.kind) {
            case 0:
                BottomSheetShareChannelAdapter.postAdjustRowHeight((BottomSheetShareChannelAdapter.ViewHolder) this.target, (BottomSheetShareChannelAdapter) this.payload, this.arg1, this.arg2);
                return;
            case 1:
                HomeSpineView.onSpineInitTimeout((HomeSpineView) this.target, this.arg1, (SpineAnimationData) this.payload, this.arg2);
                return;
            case 2:
                TrialBuyHandler.invokePayedFinishList((TrialBuyHandler) this.target, (List) this.payload, this.arg1, this.arg2);
                return;
            case 3:
                IpcCommunicatorImpl.dispatchAsync((IpcCommunicatorImpl) this.target, this.arg1, this.arg2, (String) this.payload);
                return;
            case 4:
                RewardActivity.w((RewardActivity) this.target, (AdVideoSize) this.payload, this.arg1, this.arg2);
                return;
            default:
                a_2.e((a_2) this.target, this.arg1, (String) this.payload, this.arg2);
                return;
        }
    }
}
