/*
 * Writes one message through Logger3.debug under the fixed tag HttpLogPrinter.
 */
package unnamed;

public class HttpLogger {
  public static void logHttp(String message) {
    Logger3.debug("HttpLogPrinter", message);
  }
}
