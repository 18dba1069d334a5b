/*
 * Answers the init callback's result with one static call and does nothing else.
 */
package unnamed;

import com.hihonor.adsdk.base.init.InitCallback;
import com.hihonor.adsdk.base.init.h;

public final class ResultCallbackAdapter implements InitCallback {
    @Override // com.hihonor.adsdk.base.init.InitCallback
    public final void onResult() {
        h.b();
    }
}
