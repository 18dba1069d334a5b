/*
 * Lets one Function1 class stand in for two activity callbacks, chosen by the mode fixed at
 * construction. invoke casts the argument to the type the chosen static method expects and returns
 * that method's result.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.onlinepreview.OnlinePreviewSlotActivity;

import kotlin.jvm.functions.Function1;

/**
 * 按 mode 把回调转给 OnlinePreviewSlotActivity 的对应方法
 */
public final class SlotActivityCallback implements Function1 {
    public final int mode;
    public final OnlinePreviewSlotActivity activity;

    public SlotActivityCallback(OnlinePreviewSlotActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {

            case 0:
                // 处理 dispatchMoreEvent(int[] events)
                return OnlinePreviewSlotActivity.dispatchMoreEvent(activity, (int[]) obj);

            // Any mode other than 0 lands here. An argument that is not an Integer throws
            // ClassCastException.
            default:
                // 处理 applyPreLoadNumber(Integer it)
                return OnlinePreviewSlotActivity.applyPreLoadNumber(activity, (Integer) obj);
        }
    }
}
