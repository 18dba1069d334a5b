/*
 * Adapts a status callback to Kotlin's Function1, capturing the activity, the image state and a
 * type at construction. invoke casts its argument to ImageLoadStatus and hands it, with the
 * captured activity and state, to a static handler on the activity. It returns whatever that
 * handler returns.
 */
package unnamed;

import com.hihonor.android.thememanager.overallretentiondialog.data.ImageLoadStatus;
import com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity;
import com.hihonor.android.thememanager.overallretentiondialog.util.ImageState;

import kotlin.jvm.functions.Function1;

// Passes an image load status on to one of the activity's handlers, chosen by callbackType.
public final class RetentionImageStatusCallback implements Function1 {
    public final int callbackType;
    public final OverallRetentionDialogActivity activity;
    public final ImageState imageState;

    public RetentionImageStatusCallback(OverallRetentionDialogActivity activity, ImageState imageState, int callbackType) {
        this.callbackType = callbackType;
        this.activity = activity;
        this.imageState = imageState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int callbackType = this.callbackType;
        ImageLoadStatus status = (ImageLoadStatus) obj;
        // Only type 0 picks the left-image handler. Every other value, including unexpected ones,
        // goes to the center-image handler.
        switch (callbackType) {
            case 0:
                return OverallRetentionDialogActivity.onLeftImageStatusChanged(this.activity, this.imageState, status);
            default:
                return OverallRetentionDialogActivity.onCenterImageStatusChanged(this.activity, this.imageState, status);
        }
    }
}
