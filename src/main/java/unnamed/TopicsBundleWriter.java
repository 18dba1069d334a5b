/*
 * Writes topics and atps values into a Bundle, but only when the topicsConfig flag read from the
 * registry's third store is true. A null or empty topics string is left out, and atps is left out
 * when it equals -1, so each key is written only when it holds a value.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

public final class TopicsBundleWriter implements ValueCallback2 {

    @VisibleForTesting
    final String topics;
    final int atps;

    TopicsBundleWriter(String topics, int atps) {
        this.topics = topics;
        this.atps = atps;
    }

    @Override
    public final void accept(Object obj) {
        Bundle bundle = (Bundle) obj;
        ConfigKey configKey = ConfigKeys.topicsConfig;
        if (((Boolean) ServiceRegistry.getThirdStore().get(configKey)).booleanValue()) {
            String str = this.topics;
            if (!TextUtils.isEmpty(str)) {
                bundle.putString("topics", str);
            }
            int i = this.atps;
            // -1 marks an unset atps. For example, atps 3 is written under "atps", while -1 adds
            // nothing.
            if (i != -1) {
                bundle.putInt("atps", i);
            }
        }
    }
}
