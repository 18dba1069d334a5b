/*
 * Declares logging at three levels, log, debug and error, each with and without a throwable.
 */
package unnamed;

public interface Logger5 {
  void log(String tag, String msg);

  void log(String tag, String msg, Throwable tr);

  void debug(String tag, String msg);

  void debug(String tag, String msg, Throwable tr);

  void error(String tag, String msg);

  void error(String tag, String msg, Throwable tr);
}
