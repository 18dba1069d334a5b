/*
 * Captures arguments now so an analytics call can run later, through either of two entry points.
 * apply feeds owner, the two longs and the map to the static c3.i method. invoke takes the
 * listener as its argument and, by type, calls either the exoplayer2 or the media3 static
 * dispatcher with the stored listener-side value, a string and the two longs.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;
import com.hihonor.hianalytics.threads.Function1;

import java.util.Map;

public final class DeferredAnalyticsCall implements Function1, EventListeners.EventDispatcher, Media3EventListeners.EventDispatcher {

    public final int type;

    public final Object param;

    public final Object param2;

    public final long param3;

    public final long param4;

    /**
     * The constructor used for apply: it fixes type at 2 and stores the map in param2.
     */
    public DeferredAnalyticsCall(com.hihonor.hianalytics.hnha.c3 owner, long first, long second, Map map) {
        super();
        this.type = 2;
        this.param = owner;
        this.param3 = first;
        this.param4 = second;
        this.param2 = map;
    }

    /**
     * Here the caller picks type. 0 routes invoke to the exoplayer2 dispatcher and any other value
     * to the media3 one.
     */
    public DeferredAnalyticsCall(Object param, String param2, long param3, long param4, int type) {
        super();
        this.type = type;
        this.param = param;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    @Override
    public final Object apply() {
        Map map = (Map) this.param2;
        com.hihonor.hianalytics.hnha.c3 owner = (com.hihonor.hianalytics.hnha.c3) this.param;
        return com.hihonor.hianalytics.hnha.c3.i(owner, this.param3, this.param4, map);
    }

    @Override
    public void invoke(Object param) {
        // Each branch casts param and the argument to the matching library's types, so the stored
        // objects must come from the same library as the chosen type.
        switch (this.type) {
            case 0:
                a_2.m0((AnalyticsListener.a_2) this.param, (String) this.param2, this.param3, this.param4, (AnalyticsListener) param);

                break;
            default:
                androidx.media3.exoplayer.analytics.a_2.z((androidx.media3.exoplayer.analytics.AnalyticsListener.a_2) this.param, (String) this.param2, this.param3, this.param4, (androidx.media3.exoplayer.analytics.AnalyticsListener) param);

                break;
        }
    }
}
