/*
 * Runnable that defers one of three expand calls on a bottom sheet, choosing the call from the
 * kind code fixed at construction.
 */
package unnamed;

import com.hihonor.android.thememanager.incentive.strategy.BaseIncentiveFreeReceiveStrategy;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public final class BottomSheetTask implements Runnable {
    public final int kind;
    public final HwBottomSheet sheet;

    public BottomSheetTask(HwBottomSheet hwBottomSheet, int i) {
        this.kind = i;
        this.sheet = hwBottomSheet;
    }

    @Override
    public final void run() {
        int i = this.kind;
        HwBottomSheet hwBottomSheet = this.sheet;
        // Kind 0 expands for the slide view and 1 after a successful receive; any other value,
        // such as 2 or -1, falls through to the skeleton expansion.
        switch (i) {
            case 0:
                BaseIncentiveFreeReceiveStrategy.expandSheetForSlideView(hwBottomSheet);
                return;
            case 1:
                BaseIncentiveFreeReceiveStrategy.expandSheetAfterReceiveSuccess(hwBottomSheet);
                return;
            default:
                BaseIncentiveFreeReceiveStrategy.expandSheetAfterSkeleton(hwBottomSheet);
                return;
        }
    }
}
