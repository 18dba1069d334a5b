/*
 * Adapts one of two three-argument callbacks to Kotlin's Function3, choosing the branch by the
 * kind fixed at construction. With kind 0, invoke passes the stored Function1, the stored
 * argument, and its own Throwable, value and CoroutineContext to BufferedChannel.c. With any other
 * kind, it treats its arguments as two Views and a RingToneBean and hands them to
 * RingToneListProvider.onRingToneSelected together with the stored provider and adapter.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.search.adapter.RingtoneAdapter;
import com.hihonor.android.thememanager.search.entity.RingToneBean;
import com.hihonor.android.thememanager.search.provider.RingToneListProvider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;

public final class Function3Adapter implements Function3 {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Target and argument stay untyped here; invoke casts them by kind, so a mismatched pair
     * throws ClassCastException only when invoked.
     */
    public Function3Adapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        Object object = this.argument;
        Object object2 = this.target;
        switch (kind) {
            case 0:
                return BufferedChannel.c((Function1) object2, object, (Throwable) obj, obj2, (CoroutineContext) obj3);
            default:
                View view = (View) obj;
                View view2 = (View) obj2;
                RingToneBean ringToneBean = (RingToneBean) obj3;
                return RingToneListProvider.onRingToneSelected((RingToneListProvider) object2, (RingtoneAdapter) object, view, view2, ringToneBean);
        }
    }
}
