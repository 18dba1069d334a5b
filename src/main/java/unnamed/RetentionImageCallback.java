/*
 * Adapts an image-load status callback to a Kotlin Function1. Each ImageLoadStatus goes to one of
 * two static handlers on OverallRetentionDialogActivity, together with the captured activity and
 * ImageState.
 */
package unnamed;

import com.hihonor.android.thememanager.overallretentiondialog.data.ImageLoadStatus;
import com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity;
import com.hihonor.android.thememanager.overallretentiondialog.util.ImageState;

import kotlin.jvm.functions.Function1;

public final class RetentionImageCallback implements Function1 {
    /**
     * Selects the handler: 0 routes to onRightImageStatusChanged, and any other value routes to
     * onMemberPrivilegesImageStatusChanged.
     */
    public final int type;
    public final OverallRetentionDialogActivity activity;
    public final ImageState imageState;

    public RetentionImageCallback(OverallRetentionDialogActivity overallRetentionDialogActivity, ImageState imageState, int type) {
        this.type = type;
        this.activity = overallRetentionDialogActivity;
        this.imageState = imageState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not an ImageLoadStatus; the
        // handler's return value is passed back unchanged.
        ImageLoadStatus imageLoadStatus = (ImageLoadStatus) obj;
        switch (type) {
            case 0:
                return OverallRetentionDialogActivity.onRightImageStatusChanged(this.activity, this.imageState, imageLoadStatus);
            default:
                return OverallRetentionDialogActivity.onMemberPrivilegesImageStatusChanged(this.activity, this.imageState, imageLoadStatus);
        }
    }
}
