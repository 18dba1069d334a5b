/*
 * Logging abstraction with a console fallback, plus a factory that picks the Android logger only
 * when Android logging is available and a main Looper exists.
 */
package unnamed;

import android.os.Looper;

import java.util.logging.Level;

public interface Logger7 {
    void log(Level level, String str);

    void log(Level level, String str, Throwable th);

    public static class ConsoleLogger implements Logger7 {
        @Override // unnamed.Logger7
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        @Override // unnamed.Logger7
        public void log(Level level, String msg, Throwable e) {
            System.out.println("[" + level + "] " + msg);
            // The stack trace goes to standard output right after the message line, so both appear
            // together.
            e.printStackTrace(System.out);
        }
    }

    public static class LoggerFactory {
        public static Logger7 get() {
            if (AndroidLogger.isAndroidLogAvailable()) {
                Looper mainLooper;
                try {
                    mainLooper = Looper.getMainLooper();
                } catch (RuntimeException e) {
                    mainLooper = null;
                }
                if (mainLooper != null) {
                    return new AndroidLogger("EventBus");
                }
            }
            return new ConsoleLogger();
        }
    }
}
