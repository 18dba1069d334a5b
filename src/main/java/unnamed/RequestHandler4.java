package unnamed;

import com.google.android.gms.internal.ads.bb0;
import com.google.android.gms.internal.ads.za0;
import com.google.android.gms.internal.ads.zzql;

public interface RequestHandler4 {
    FlagConfig createRequest(za0 priorityReq);

    bb0 processRequest(za0 priorityReq) throws zzql;

    void setCallback(Action3 callback);

    /**
     * The default ignores events, so implementers need not override it.
     */
    default void onEvent(Clock eventCode) {

    }

    void cancel();
}
