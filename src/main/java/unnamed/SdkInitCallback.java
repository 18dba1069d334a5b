/*
 * On each init result, calls the static method c on class h and does nothing else.
 */
package unnamed;

import com.hihonor.adsdk.oversea.base.init.InitCallback;
import com.hihonor.adsdk.oversea.base.init.h;

public final class SdkInitCallback implements InitCallback {
    @Override
    public final void onResult() {
        h.c();
    }
}
