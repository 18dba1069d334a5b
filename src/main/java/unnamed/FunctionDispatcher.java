/*
 * Packs several one-argument functions into one Function class. The kind fixed at construction
 * picks the static helper that apply() calls, and target is the captured value passed along with
 * the argument. Both are cast to the types the chosen helper needs, so a wrong pairing fails with
 * ClassCastException when apply runs, not at construction.
 */
package unnamed;

import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.bathmos.operator.download.MultiDownloadHelper;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

// Routes apply() to the function selected by kind, passing the bound target.
public final class FunctionDispatcher implements Function {
    public final int kind;
    public final Object target;

    public FunctionDispatcher(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i2 = this.kind;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                return DnsManager.lambda$getHostLock$3((String) obj2, (String) obj);
            case 1:
                return MultiDownloadHelper.lambda$invoke$1((Function1) obj2, obj);
            case 2:
                return MultipartTransferClient.lambda$upload$12((AtomicBoolean) obj2, (Throwable) obj);
            // Only this case passes the argument first and the captured target second.
            case 3: {
                NativeBathMosFragment fragment = (NativeBathMosFragment) obj2;
                return NativeBathMosFragment.lambda$switchMultiStateDragonMode$0((BubbleBean) obj, fragment);
            }
            case 4:
                return yads.eu0.a((yads.cu0) obj2, obj);
            // Kind 5 and any value outside 0 to 4 end up here, so for those kinds the target must
            // be castable to if1.
            default:
                return yads.jf1.a((yads.if1) obj2, obj);
        }
    }
}
