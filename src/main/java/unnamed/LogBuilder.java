/*
 * Collects one log record. The constructor calls init, which stamps the time, thread id and
 * process id, plus the file name and line of the stack frame at stackDepth. Callers then append
 * text with addContent. addHeader formats the stamps into a bracketed prefix, and toString joins
 * the header, a space and the content. All fields are public and mutable, so they can be changed
 * between init and formatting.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogBuilder {

    public long timestampMillis = 0;
    public String fileName;
    public int lineNumber;
    public int processId;
    public long threadId = 0;
    public final StringBuilder content = new StringBuilder();

    /**
     * 日志标记
     */
    public String tag = "CloudService";


    /**
     * 当前的调用栈深度
     */
    public int stackDepth;
    public String logName;
    public int level;

    /**
     * Generic overload that returns this for chaining; a StringBuilder argument selects the more
     * specific overload below instead.
     */
    public <T> LogBuilder addContent(T str) {
        content.append(str);
        return this;
    }

    /**
     * Writes a space and then the content into the given builder, and returns that builder rather
     * than this.
     */
    public final StringBuilder addContent(StringBuilder stringBuilder) {
        return stringBuilder.append(' ').
                append(content.toString());
    }

    public LogBuilder(int stackDepth, String logName, int level, String tag) {

        this.stackDepth = stackDepth;
        this.logName = logName;
        this.level = level;
        // A null tag keeps the default value.
        if (tag != null) {
            this.tag = tag;
        }
        init();

    }

    /**
     * Maps the android.util.Log priorities to one letter; any other value, such as VERBOSE (2) or
     * ASSERT (7), prints as its number.
     */
    public static String getLevelTag(int level) {
        switch (level) {
            case Log.DEBUG: {
                return "D";
            }
            case Log.INFO: {
                return "I";

            }
            case Log.WARN: {
                return "W";
            }
            case Log.ERROR: {
                return "E";
            }
            default: {
                return String.valueOf(level);
            }
        }

    }

    public final StringBuilder addHeader(StringBuilder stringBuilder) {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String time = simpleDateFormat.format(timestampMillis);
        // Shape is "[time I/tag/logName pid:tid File.java:line]", for example "[<time>
        // I/CloudService/net 1234:5 Foo.java:42]".
        return stringBuilder.append('[').
                append(time).
                append(' ').
                append(getLevelTag(level)).
                append('/').
                append(tag).
                append('/').
                append(logName).
                append(' ').
                append(processId).
                append(':').
                append(threadId).
                append(' ').
                append(fileName).
                append(':').
                append(lineNumber).
                append(']');

    }

    public LogBuilder addStackTraceString(Throwable tr) {
        // The char and String arguments both go through the generic overload, adding a newline and
        // then the stack trace text.
        addContent('\n').addContent(Log.getStackTraceString(tr));
        return this;
    }

    /**
     * 获取内容
     *
     * @return 获取日志的内容
     */
    public String getContent() {
        StringBuilder stringBuilder = new StringBuilder();
        addContent(stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * 获取头部日志 不包含 内容
     *
     * @return 日志头部
     */
    public String getHeader() {
        StringBuilder stringBuilder = new StringBuilder();
        addHeader(stringBuilder);
        return stringBuilder.toString();
    }

    public final LogBuilder init() {
        timestampMillis = System.currentTimeMillis();
        Thread thread = Thread.currentThread();
        threadId = thread.getId();
        processId = android.os.Process.myPid();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        // If the stack has no frame at index stackDepth, fileName and lineNumber keep their
        // earlier values, which are null and 0 on the first run.
        if (stackTraceElements.length > stackDepth) {
            StackTraceElement stackTraceElement = stackTraceElements[stackDepth];
            fileName = stackTraceElement.getFileName();
            lineNumber = stackTraceElement.getLineNumber();
        }
        return this;
    }

    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();
        addHeader(stringBuilder);
        addContent(stringBuilder);
        return stringBuilder.toString();
    }
}
