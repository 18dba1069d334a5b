/*
 * Bridges two callbacks to static PrivacyPolicySpan handlers for one span. Dialog item clicks are
 * routed by the type tag, and the prepared-parameters callback passes the loaded list on, so one
 * class fills several listener roles with a tag fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.common.PrivacyPolicySpan;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

import java.util.List;

public final class PrivacySpanListener implements MashupDialogManager.OnItemClickListener2, SystemParamManager.ParamPreparedCallback {
    public final int type;
    public final PrivacyPolicySpan span;

    public PrivacySpanListener(PrivacyPolicySpan privacyPolicySpan, int i) {
        this.type = i;
        this.span = privacyPolicySpan;
    }

    @Override // com.hihonor.android.thememanager.wallpaper.MashupDialogManager.OnItemClickListener2
    public final void onItemClick(View view, int i) {
        int i2 = this.type;
        PrivacyPolicySpan privacyPolicySpan = this.span;
        // Type 0 sends the click to the preset dialog handler; any other type goes to the
        // permission dialog handler, with the view and position unchanged.
        switch (i2) {
            case 0:
                PrivacyPolicySpan.onPresetDialogClick(privacyPolicySpan, view, i);
                return;
            default:
                PrivacyPolicySpan.onPermissionDialogClick(privacyPolicySpan, view, i);
                return;
        }
    }

    @Override // com.hihonor.android.thememanager.common.SystemParamManager.ParamPreparedCallback
    public final void onParamPrepared(List list) {
        PrivacyPolicySpan.onPresetListLoaded(this.span, list);
    }
}
