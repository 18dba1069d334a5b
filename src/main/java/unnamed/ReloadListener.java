/*
 * Serializable reload callback that sends a retry tap to one of two static handlers. Type 0 treats
 * the target as a BasePreviewActivity and calls onRetryClicked; any other type treats it as a
 * LoadSirFragment and calls onRetryClick. Both receive the tapped view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.detail.BasePreviewActivity;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.kingja.loadsir.callback.Callback;

import java.io.Serializable;

public final class ReloadListener implements Callback.OnReloadListener, Serializable {
    public final int type;
    public final Object target;

    /**
     * The target and type must agree; a mismatched pair fails with ClassCastException in onReload.
     */
    public ReloadListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReload(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                BasePreviewActivity.onRetryClicked((BasePreviewActivity) obj, view);
                return;
            }
        }
        LoadSirFragment.onRetryClick((LoadSirFragment) obj, view);
    }
}
