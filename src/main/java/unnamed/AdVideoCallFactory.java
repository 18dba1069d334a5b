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
        // Type 0 uses the first call builder; every other type uses the second.
        switch (this.type) {
            case 0:
                return CachedVideoSourceFactory.newCall2(request);
            default:
                return com.hihonor.adsdk.common.video.n.i.e.c.a(request);
        }
    }
}
