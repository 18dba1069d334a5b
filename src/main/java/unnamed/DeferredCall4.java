/*
 * Holds five captured values for a deferred call, with three entry points that each cast the same
 * fields differently. apply calls d0.l with two strings, a flag and a third string. invoke passes
 * the fields and an exoplayer2 AnalyticsListener to its dispatcher. accept does the same for a
 * media3 q_2 listener. Which entry point is valid depends on the constructor used and the types
 * stored.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.a_2;
import com.hihonor.hianalytics.threads.Function1;

import java.io.IOException;
import java.io.Serializable;

public final class DeferredCall4 implements EventListeners.EventDispatcher, Function1, ValueConsumer2 {

    public final Object param;

    public final Object param2;

    public final Object param3;

    public final boolean param4;

    public final Serializable param5;

    /**
     * Stores the third string in param5, the Serializable slot, so apply can cast it back to
     * String.
     */
    public DeferredCall4(com.hihonor.hianalytics.hnha.d0 owner, String first, String second, boolean flag, String third) {
        super();
        this.param = owner;
        this.param2 = first;
        this.param3 = second;
        this.param4 = flag;
        this.param5 = third;
    }

    /**
     * Note the swap: the IOException goes into param5 and the boolean into param4, matching how
     * invoke and accept read them.
     */
    public DeferredCall4(Object param, Object param2, Object param3, IOException param4, boolean param5) {
        super();
        this.param = param;
        this.param2 = param2;
        this.param3 = param3;
        this.param5 = param4;
        this.param4 = param5;
    }

    @Override
    public final Object apply() {
        String first = (String) this.param2;
        String second = (String) this.param3;
        return com.hihonor.hianalytics.hnha.d0.l((com.hihonor.hianalytics.hnha.d0) this.param, first, second, this.param4, (String) this.param5);
    }

    /**
     * param2 and param3 must be LoadTaskInfo and MediaLoadRecord here, or the casts fail.
     */
    @Override
    public final void invoke(Object param) {
        AnalyticsListener listener = (AnalyticsListener) param;

        a_2.u((AnalyticsListener.a_2) this.param, (LoadTaskInfo) this.param2, (MediaLoadRecord) this.param3, (IOException) this.param5, this.param4, listener);
    }

    /**
     * The media3 counterpart of invoke. It casts param2 and param3 to DataSpecRequest and
     * MediaLoadInfo instead.
     */
    @Override
    public final void accept(Object param) {
        androidx.media3.exoplayer.source.q_2 eventListener = (androidx.media3.exoplayer.source.q_2) param;

        androidx.media3.exoplayer.source.q_2.a_2.b((androidx.media3.exoplayer.source.q_2.a_2) this.param, (DataSpecRequest) this.param2, (MediaLoadInfo) this.param3, (IOException) this.param5, this.param4, eventListener);
    }
}
