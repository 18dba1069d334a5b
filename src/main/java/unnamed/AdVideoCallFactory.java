package unnamed;

import com.hihonor.adsdk.common.video.cache.source.CachedVideoSourceFactory;

import okhttp3.Call;
import okhttp3.Request;

public final class AdVideoCallFactory implements Call.Factory {
    public final int type;

    public AdVideoCallFactory(int type) {
        this.type = type;
    }

    @Override // okhttp3.Call.Factory
    public final Call newCall(Request request) {
        // Type 0 is this build's call builder; type 1 named the same builder under another build's
        // R8 name (video.n.i.e.c.a), so both use the video client's newCall.
        switch (this.type) {
            case 0:
                return CachedVideoSourceFactory.newCall2(request);
            default:
                return CachedVideoSourceFactory.newCall2(request);
        }
    }
}
