/*
 * Declares a single log-output hook and a DEFAULT that writes through Android's Log. The default
 * formats the line as "[localInfo]" followed by ":msg" only when msg is non-null, so localInfo
 * "Main" with msg "x" gives "[Main]:x". When a throwable is given, its stack trace is added on a
 * new line.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {
    LogPrinter DEFAULT = new LogPrinter() {
        @Override
        public void println(int priority, @NonNull String tag, @NonNull String localInfo, @Nullable String msg, @Nullable Throwable throwable) {
            String message = new StringBuilder("[").append(localInfo).append(']').append(msg == null ? "" : ":".concat(msg))
                    .toString();
            Log.println(priority, tag, throwable != null
                    ? StringBuilderUtils.newBuilder(message, "\n").append(Log.getStackTraceString(throwable)).toString()
                    : message);
        }
    };

    /**
     * 输出某个日志
     */
    void println(int priority, @NonNull String tag, @NonNull String localInfo, @Nullable String msg, @Nullable Throwable throwable);
}
