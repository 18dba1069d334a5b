/*
 * Routes a dialog button click to one of two activity handlers chosen by kind, passing the stored
 * code, the dialog and the clicked button index.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.android.thememanager.theme.OtaUpdateActivity;

public final class DialogClickListener7 implements DialogInterface.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;
    public final int code;

    public DialogClickListener7(FragmentActivity fragmentActivity, int code, int kind) {
        this.kind = kind;
        this.activity = fragmentActivity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 casts activity to AICloudTourDetailActivity, and every other kind casts it to
        // OtaUpdateActivity. The activity passed in must therefore match the kind, or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                AICloudTourDetailActivity.onCloseDialogClick126((AICloudTourDetailActivity) this.activity, this.code, dialogInterface, i);
                return;
            default:
                OtaUpdateActivity.invokeNoUpdatePositive((OtaUpdateActivity) this.activity, this.code, dialogInterface, i);
                return;
        }
    }
}
