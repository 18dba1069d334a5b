/*
 * Adapts a share dialog fragment to a Kotlin one-argument function that routes each call to one of
 * two static fragment handlers and returns what that handler returns.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.dialog.ShareBottomSheetDialogFragment;
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ShareSheetCallback implements Function1 {
    public final int mode;
    public final ShareBottomSheetDialogFragment fragment;

    public ShareSheetCallback(ShareBottomSheetDialogFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object param) {
        // Mode 0 treats the argument as the set of selected positions, and any other mode as the
        // chosen SharePlatform. A mismatched argument type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ShareBottomSheetDialogFragment.onSelectedPositionsChanged(this.fragment, (Set) param);

            default:
                return ShareBottomSheetDialogFragment.onPlatformSelected(this.fragment, (AICloudShareUtils.SharePlatform) param);
        }
    }
}
