/*
 * Static logging front end over LogUtil2. The single-letter methods take the caller's tag, while
 * the named methods build a tag from the caller's stack frame: the class's simple name, the method
 * and the line. As a result, each log line points to its source. The warn overloads fold the
 * throwable into the message text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public class Logger4 {

  /**
   * custom prefix.
   */
  public static final String CUSTOM_TAG_PREFIX = "";

  /**
   * Whether to print a log for the user.
   */
  public static final boolean ALLOW_D = true;
  public static final boolean ALLOW_I = true;
  public static final boolean ALLOW_W = true;
  public static final boolean ALLOW_E = true;
  public static final boolean ALLOW_V = true;
  public static final boolean ALLOW_WTF = true;

  private Logger4() {
  }

  /** d, e, i and w take the caller's own tag. */
  public static void d(final String tag, final String message) {
    LogUtil2.debug(tag, message);
  }

  public static void e(final String tag, final String message) {
    LogUtil2.error(tag, message);
  }

  public static void i(final String tag, final String message) {
    LogUtil2.info(tag, message);
  }

  public static void w(final String tag, final String message) {
    LogUtil2.warn(tag, message);
  }

  public static void debug(final String message) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.debug(generateTag, message);
  }

  public static void error(final String message) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.error(generateTag, message);
  }

  public static void info(final String message) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.info(generateTag, message);
  }

  public static void verbose(final String message) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.verbose(generateTag, message);
  }

  public static void warn(final String message) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.warn(generateTag, message);
  }

  public static void error(final String message, final Throwable e) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    // Among these overloads, only this one passes the throwable itself to LogUtil2.
    LogUtil2.error(generateTag, message, e);
  }

  public static void info(final String message, final Throwable e) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.info(generateTag, message);
  }

  public static void verbose(final String message, final Throwable e) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.verbose(generateTag, message);
  }

  public static void warn(final String message, final Throwable e) {
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    // The throwable is appended through its toString, e.g. message failed becomes "failed,
    // Throwable=java.io.IOException: x".
    LogUtil2.warn(generateTag, message + ", Throwable=" + e);
  }

  public static void warn(final Throwable e) {
    final StringBuilder sb = new StringBuilder();
    // Only the throwable's message is logged, after ", Throwable="; a null message yields ",
    // Throwable=null".
    sb.append(", Throwable=").append(e.getMessage());
    String generateTag = generateTag(HttpUtils.getCallerStackTraceElement());
    LogUtil2.warn(generateTag, sb.toString());
  }

  /**
   * Use bracketed information as debug information.
   *
   * @param caller caller
   * @return generateTag
   */
  private static String generateTag(final StackTraceElement caller) {
    String tag = "%s.%s(L:%d)";
    String className = caller.getClassName();
    String callerClazzName = className.substring(className.lastIndexOf(".") + 1);
    // Locale.ROOT keeps the line number in ASCII digits whatever the device locale is.
    Locale locale = Locale.ROOT;
    tag = String.format(locale, tag, callerClazzName, caller.getMethodName(),
        caller.getLineNumber());
    // A non-empty custom prefix is joined to the tag with a colon.
    tag = TextUtils.isEmpty(CUSTOM_TAG_PREFIX) ? tag : CUSTOM_TAG_PREFIX + ':' + tag;
    return tag;
  }
}
