/*
 * Routes Lottie log calls to android.util.Log under the tag LOTTIE. Debug and error messages are
 * written at debug level and only when LottieConfig.DBG is set, while a warning is written once
 * per distinct message text whatever that flag says.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public class AndroidLottieLogger implements Logger2 {
    /**
     * Static, so the once-only warning rule covers every instance for the life of the process, and
     * entries are never removed.
     */
    private static final HashSet<String> warnedMessages = new HashSet<>();

    public AndroidLottieLogger() {
    }

    @Override
    public void debug(String message) {
        debug(message, null);
    }

    @Override
    public void warning(String message) {
        warning(message, null);
    }

    @Override
    public void debug(String message, Throwable t) {
        if (LottieConfig.DBG) {
            Log.d("LOTTIE", message, t);
        }
    }

    @Override
    public void warning(String message, Throwable t) {
        if (!warnedMessages.contains(message)) {
            Log.w("LOTTIE", message, t);
            warnedMessages.add(message);
        }
    }

    @Override
    public void error(String message, Throwable t) {
        if (LottieConfig.DBG) {
            Log.d("LOTTIE", message, t);
        }
    }
}
