package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

public interface CallListener {
    /**
     * Receives the AppResponseInfo produced for a call.
     */
    void onCall(AppResponseInfo responseInfo);
}
