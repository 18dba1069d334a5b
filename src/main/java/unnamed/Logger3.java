package unnamed;

import android.util.Log;

/**
 * 日志持有类
 */
public class Logger3 {

    private static final String TAG = "am-update-sdk";

    /**
     * error log print
     *
     * @param leading    附加项
     * @param content    内容项
     * @param throwable  异常项
     */
    public static void errorWithThrowable(String leading, String content, Throwable throwable) {
        Log.e(TAG, ((leading == null) ? "" : leading + ":") + content + " " + throwable);
    }

    /**
     * error log print
     *
     * @param leading 附加项
     * @param content 内容项
     */
    public static void error(String leading, String content) {
        Log.e(TAG, ((leading == null) ? "" : leading + ":") + content);
    }

    /**
     * debug log, prints nothing
     *
     * @param leading 附加项
     * @param content 内容项
     */
    public static void debug(String leading, String content) {
    }

    /**
     * info log print
     *
     * @param leading 附加项
     * @param content 内容项
     */
    public static void info(String leading, String content) {
        Log.i(TAG, ((leading == null) ? "" : leading + ":") + content);
    }

    /**
     * warn log print
     *
     * @param leading 前缀
     * @param content 内容
     */
    public static void warn(String leading, String content) {
        Log.w(TAG, ((leading == null) ? "" : leading + ":") + content);
    }
}
