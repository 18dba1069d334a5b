/*
 * Contract for a component that loads URLs, sends coded events with a map, attaches a View and can
 * be destroyed.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzccp;

import java.util.Map;

public interface AdViewBridge {
    zzccp getRenderer();

    boolean isLoaded();

    void loadUrl(String str);

    void sendEvent(String str, Map map, int code);

    void attachView(View view);

    void destroy();
}
