/*
 * Adapts a TaskRequest and a container ViewGroup to NativeAdInteraction. Touch events, click info
 * and view info go straight to the TaskRequest. onClick first looks up the keys from zzdpt.zza in
 * the asset-view map and forwards the click with the container only once one of them maps to a
 * non-null view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzdpt;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class AdTouchListener implements NativeAdInteraction {
    final TaskRequest adData;
    final ViewGroup container;
    AdTouchListener(TaskRequest adData, ViewGroup container) {
        this.adData = adData;
        this.container = container;
    }
    @Override
    public final void onClick() {
        List list = zzdpt.zza;
        Map map = adData.getAssetViews();
        // Without an asset-view map the click is dropped.
        if (map == null) {
            return;
        }
        Object obj = null;
        int size = list.size();
        int i2 = 0;
        // The click is only forwarded when one of the known asset keys is present.
        while (true) {
            if (i2 < size) {
                obj = map.get((String) list.get(i2));
                if (obj != null) {
                    break;
                }
                i2++;
            } else {
                // Every key was absent or mapped to null, so nothing is forwarded.
                return;
            }
        }
        adData.onClick(container);
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        // The touch is passed with a null first argument.
        adData.onTouch(null, motionEvent);
    }

    @Override
    public final JSONObject getClickInfo() {
        return adData.getClickInfo();
    }

    @Override
    public final JSONObject getViewInfo() {
        return adData.getViewInfo();
    }
}
