/*
 * Tag-scoped logger that sends verbose-to-assert messages to a replaceable LogPrinter, passing its
 * fixed tag, a per-call sub-tag, the message and an optional throwable. Output is off until
 * setEnabled(true) is called. Each convenience overload funnels into one private println, which
 * reads the printer and enabled flag on every call. Both are volatile, so changes from another
 * thread are seen by later log calls.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaggedLogger {
   /**
    * Starts as LogPrinter.DEFAULT; setting it to null silences output even while enabled.
    */
   private volatile LogPrinter devLogger;
   private volatile boolean enabled;
   private final String tag;

   public TaggedLogger(String tag) {
      this.devLogger = LogPrinter.DEFAULT;
      this.enabled = false;
      this.tag = tag;
   }

   private void println(int priority, @NonNull String subTag, @NonNull String message, @Nullable Throwable throwable) {
      // Copies the volatile field to a local once, so the null check and the call use the same
      // printer even if setDevLogger runs meanwhile.
      LogPrinter printer = this.devLogger;
      if (this.enabled && printer != null) {
         printer.println(priority, this.tag, subTag, message, throwable);
      }

   }

   public void d(@NonNull String subTag, @NonNull String message) {
      this.d(subTag, message, (Throwable)null);
   }

   public void d(@NonNull String subTag, @NonNull String message, Throwable throwable) {
      // Priorities 2 to 7 match android.util.Log's VERBOSE, DEBUG, INFO, WARN, ERROR and ASSERT;
      // this one is DEBUG.
      this.println(3, subTag, message, throwable);
   }

   public void e(@NonNull String subTag, @NonNull String message) {
      this.e(subTag, message, (Throwable)null);
   }

   public void e(@NonNull String subTag, @NonNull String message, @Nullable Throwable throwable) {
      this.println(6, subTag, message, throwable);
   }

   public void i(@NonNull String subTag, @NonNull String message) {
      this.i(subTag, message, (Throwable)null);
   }

   public void i(@NonNull String subTag, @NonNull String message, Throwable throwable) {
      this.println(4, subTag, message, throwable);
   }

   public synchronized void setDevLogger(LogPrinter devLogger) {
      this.devLogger = devLogger;
   }

   public synchronized void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void v(@NonNull String subTag, @NonNull String message) {
      this.v(subTag, message, (Throwable)null);
   }

   public void v(@NonNull String subTag, @NonNull String message, Throwable throwable) {
      this.println(2, subTag, message, throwable);
   }

   public void w(@NonNull String subTag, @NonNull String message) {
      this.w(subTag, message, (Throwable)null);
   }

   public void w(@NonNull String subTag, @NonNull String message, @Nullable Throwable throwable) {
      this.println(5, subTag, message, throwable);
   }

   /**
    * A throwable with a null message is logged with an empty message, so println never gets null
    * text.
    */
   public void wtf(@NonNull String subTag, @NonNull Throwable throwable) {
      String message = throwable.getMessage();
      if (message == null) {
         message = "";
      }

      this.wtf(subTag, message, throwable);
   }

   public void wtf(@NonNull String subTag, @NonNull String message) {
      this.wtf(subTag, message, (Throwable)null);
   }

   public void wtf(@NonNull String subTag, @NonNull String message, Throwable throwable) {
      this.println(7, subTag, message, throwable);
   }
}
