/*
 * Holds up to five arguments and, when apply() runs, casts them and forwards them to one of two
 * static calls, chosen by kind.
 */
package unnamed;

import android.util.Pair;

import com.hihonor.hianalytics.threads.Function1;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public final class DeferredArgsFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Serializable second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The parameter order puts second before first.
     */
    public DeferredArgsFunction(int kind, Serializable second, Object first, Object third, Object fourth, Object fifth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object apply() {
        // Kind 0 forwards to b0.y with first as the b0 argument, and every other kind, not just 1,
        // goes to w2.z. The stored objects must match the chosen branch or apply throws
        // ClassCastException, e.g. kind 0 with a String in second.
        switch (kind) {
            case 0: {
                HashSet fourth = (HashSet) this.fourth;
                HashSet second = (HashSet) this.second;
                HashSet third = (HashSet) this.third;
                return com.hihonor.hianalytics.hnha.b0.y((com.hihonor.hianalytics.hnha.b0) first, second, third, fourth, (List) fifth);
            }
            default: {
                JSONObject fourth = (JSONObject) this.fourth;
                String second = (String) this.second;
                Pair third = (Pair) this.third;
                return com.hihonor.hianalytics.hnha.w2.z((String) first, second, third, fourth, (String) fifth);
            }
        }
    }
}
