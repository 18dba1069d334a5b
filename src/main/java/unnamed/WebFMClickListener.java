/*
 * One click listener class serves two WebFM buttons. Index 0 triggers reload and any other index
 * opens network settings; either way the clicked view is passed along.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.web.fm.WebFM;

public final class WebFMClickListener implements View.OnClickListener {
    public final int index;

    public final WebFM webFM;

    public WebFMClickListener(WebFM webFM, int index) {
        this.index = index;
        this.webFM = webFM;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                WebFM.onReloadClick(this.webFM, view);
                return;
            default:
                WebFM.onNetworkSettingsClick(this.webFM, view);
                return;
        }
    }
}
