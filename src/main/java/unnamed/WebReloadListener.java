package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet;
import com.kingja.loadsir.callback.Callback;

import java.io.Serializable;

/**
 * Reload listener that forwards the reloaded view to {@link WebFMBottomSheet}.
 */
public final class WebReloadListener implements com.kingja.loadsir.callback.Callback.OnReloadListener, Serializable {
    @Override
    public final void onReload(View view) {
        // Each reload passes the view straight on; this listener keeps no state.
        WebFMBottomSheet.handleEmptyViewCreated(view);
    }
}
