/*
 * Logs non-empty messages at info level under the NetworkKit tag, dropping null or empty ones.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class NetworkKitLogger implements Logger6 {

    @Override
    public void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i("NetworkKit", msg);
        }
    }
}
