/*
 * Builds one log record and renders it as text. The record holds wall-clock time, process and
 * thread ids, a level, a tag, a message, a detail and a stack trace. Builder sets the time, ids,
 * level and tag in its constructor, so they reflect when newBuilder is called rather than when
 * build runs. toString joins the header, a space, the detail and any stack trace, and ends with a
 * newline.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {

    /**
     * Level 3 gives D, 4 gives I, 5 gives W, 6 gives E and 7 gives A; 2 and every unmatched value
     * fall to V.
     */
    private static char levelToChar(int level) {
        switch (level) {
        case 6:
            return 'E';
        case 3:
            return 'D';
        case 4:
            return 'I';
        case 5:
            return 'W';
        case 2:
        default:
            return 'V';
        case 7:
            return 'A';
        }
    }

    public static class Builder {

        private final int level;
        private final String tag;
        private final long timestamp;

        private final long pid;
        private final long tid;

        private String message;
        /**
         * detail has no default, so unless setDetail is called it stays null and appendDetail
         * writes the text null.
         */
        private String detail;
        private String stackTrace;

        public Builder setDetail(String str) {
            detail = str;
            return this;
        }

        private Builder(int level, String tag) {
            timestamp = System.currentTimeMillis();
            pid = android.os.Process.myPid();
            tid = android.os.Process.myTid();
            this.level = level;
            this.tag = tag;
            message = "";
            stackTrace = "";
        }

        public LogEntry build() {
            return new LogEntry(this);
        }
    }

    /**
     * Each entry has its own formatter in the default locale, giving millisecond precision on a
     * 24-hour clock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private final long pid;
    private final long tid;
    private final long timestamp;
    private final int level;
    private final String tag;
    private final String message;
    private final String detail;
    private final String stackTrace;

    private LogEntry(Builder builder) {
        timestamp = builder.timestamp;
        pid = builder.pid;
        tid = builder.tid;
        level = builder.level;
        tag = builder.tag;
        message = builder.message;
        detail = builder.detail;
        stackTrace = builder.stackTrace;
    }

    /**
     * level is passed to levelToChar.
     */
    public static Builder newBuilder(int level, String tag) {
        return new Builder(level, tag);
    }

    /**
     * For level 6 and tag Net the header begins "[<time> E/Net <pid>:<tid> ", and then
     * LogHelper2.appendFields adds the message part with the ':' and ']' arguments.
     */
    public void appendHeader(StringBuilder sb) {
        sb.append("[");
        sb.append(dateFormat.format(timestamp));
        sb.append(" ");
        sb.append(levelToChar(this.level));
        sb.append("/");
        sb.append(tag);
        sb.append(" ");
        sb.append(pid);

        sb.append(":");
        sb.append(tid);
        sb.append(" ");
        LogHelper2.appendFields(0, message, ":", "]", sb);
    }

    public void appendDetail(StringBuilder sb) {
        sb.append(detail);
    }

    public void appendStackTrace(StringBuilder sb) {
        // A null or empty trace adds nothing; any other trace starts on its own line.
        if (stackTrace != null && !stackTrace.isEmpty()) {
            sb.append('\n');
            sb.append(stackTrace);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        sb.append(" ");
        appendDetail(sb);
        appendStackTrace(sb);
        sb.append("\n");
        return sb.toString();
    }
}
