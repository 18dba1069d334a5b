package unnamed;

public class PushLogger {
    private static final int MAX_LOG_LENGTH = 4000; // 日志单段最大长度
    
    public static void logChunked(String tag, String message, Throwable e) {
        // A null message throws. Longer messages step in 4000-character pieces, e.g. 9000
        // characters give 0–4000, 4000–8000 and 8000–9000.
        if (message.length() > MAX_LOG_LENGTH) {
            for (int offset = 0; offset < message.length(); offset += MAX_LOG_LENGTH) {
                String chunk = (message.length() > offset + MAX_LOG_LENGTH) 
                        ? message.substring(offset, offset + MAX_LOG_LENGTH)
                        : message.substring(offset);
            }
        }
    }

    public static void logWithCallerTag(String message) {
        StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        String callerClass = "";
        // Starts at frame 1 and takes the class's simple name after the last dot. With too few
        // frames the tag is the bare prefix.
        for (int i = 1; i < stack.length; i++) {
            if (!stack[i].getClassName().equals(PushLogger.class.getName())) {
                String fullClassName = stack[i].getClassName();
                callerClass = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
                break;
            }
        }
        logChunked("HonorPush_" + callerClass, message, null);
    }
}
