package unnamed;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel;
import com.hihonor.android.thememanager.message.MessageController;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 class stands in for many one-argument functions. The index picks both the
 * target method and the cast applied to the argument. The home screen's VIP check (0), the message
 * count (10) and the recommend feed's slot filters (26, 27) are built; the other cases, the default
 * included, call members the tree lacks or keeps private and stand in MethodDispatchFunctionOtherCases.
 */
public final class MethodDispatchFunction implements Function1 {
    /**
     * The index is final, so an instance always dispatches to the same target for its whole life.
     */
    public final int index;

    public MethodDispatchFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        // Any other index falls to the default branch, which calls nothing here.
        switch (this.index) {
            case 0:
                // The argument's runtime type must match the cast for the chosen index, or invoke
                // throws ClassCastException before the target runs.
                return HwThemeManagerActivity.onVipCheckTriple((Triple) o);
            case 10:
                return MessageController.onCountChanged((Integer) o);
            case 26:
                return RecommendModel.isSlotVisibleOnChannel((SlotList) o);
            case 27:
                return RecommendModel.isSlotOnChannelFilter((SlotList) o);
            default:
                return null;
        }
    }
}
