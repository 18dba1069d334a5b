/*
 * Android logger that writes SDK messages to Logcat, but only while SdkInitializer reports test
 * mode enabled. Every public overload passes a level from 1 to 7 to printLog, which builds the
 * tag, adds a header naming the calling file, line and method, and hands both to switchLog. Levels
 * 1 to 6 go to Log.v, d, i, w, e and wtf. Level 7 routes to LogJson, which pretty-prints the
 * message as JSON inside a box-drawn frame.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.privacy.ams.SdkInitializer;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AmsLogger {
   private static final String lineSeparator = System.lineSeparator();

   /**
    * The overloads with no message log the word "execute", which with the caller header marks that
    * the calling method was reached.
    */
   public static void a() {
      printLog(6, (String)null, "execute");
   }

   public static void d() {
      printLog(2, (String)null, "execute");
   }

   public static void e() {
      printLog(5, (String)null, "execute");
   }

   public static void i() {
      printLog(3, (String)null, "execute");
   }

   /**
    * With one argument, json treats it as the JSON text, not the tag, unlike the other
    * one-argument overloads, which take it as the message.
    */
   public static void json(String message) {
      printLog(7, (String)null, message);
   }

   public static void v() {
      printLog(1, (String)null, "execute");
   }

   public static void w() {
      printLog(4, (String)null, "execute");
   }

   public static void a(String message) {
      printLog(6, (String)null, message);
   }

   public static void d(String message) {
      printLog(2, (String)null, message);
   }

   public static void e(String message) {
      printLog(5, (String)null, message);
   }

   public static void i(String message) {
      printLog(3, (String)null, message);
   }

   public static void json(String tag, String message) {
      printLog(7, tag, message);
   }

   public static void v(String message) {
      printLog(1, (String)null, message);
   }

   public static void w(String message) {
      printLog(4, (String)null, message);
   }

   public static void a(String tag, String message) {
      printLog(6, tag, message);
   }

   public static void d(String tag, String message) {
      printLog(2, tag, message);
   }

   public static void e(String tag, String message) {
      printLog(5, tag, message);
   }

   public static void i(String tag, String message) {
      printLog(3, tag, message);
   }

   public static void v(String tag, String message) {
      printLog(1, tag, message);
   }

   public static void w(String tag, String message) {
      printLog(4, tag, message);
   }

   /**
    * Pretty-prints JSON with an indent of 4 and frames it as top border, header, one "║ "-prefixed
    * line per output line, then bottom border, all at debug level whatever the caller's level.
    */
   private static void LogJson(String json, String tag, String header) {
      if (TextUtils.isEmpty(json)) {
         Log.d(tag, "Empty or Null json content");
      } else {
         String formatted;
         try {
            Objects.requireNonNull(json);
            // Only the first character picks the parser, so text with leading whitespace or
            // non-JSON text is printed unchanged.
            if (json.startsWith("{")) {
               formatted = (new JSONObject(json)).toString(4);
            } else if (json.startsWith("[")) {
               formatted = (new JSONArray(json)).toString(4);
            } else {
               formatted = json;
            }
         } catch (JSONException exception) {
            // Parse failures are logged as one error line holding the header, the cause's message
            // and the raw input, and no frame is drawn.
            Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
            Log.e(tag, header + cause.getMessage() + "----->" + json);
            return;
         }

         printLine(tag, true);
         String text = StringBuilderUtil.newBuilder(header).append(lineSeparator).append(formatted).toString();
         // Splitting and re-joining lets each line, the header included, get its own border
         // prefix.
         String[] lines = text.split(lineSeparator);
         StringBuilder builder = new StringBuilder();
         int count = lines.length;

         for(int index = 0; index < count; ++index) {
            builder.append("\u2551 ").append(lines[index]).append(lineSeparator);
         }

         Log.d(tag, builder.toString());
         printLine(tag, false);
      }
   }

   /**
    * Builds the caller header from the file name, line number and method name of a stack frame.
    */
   private static String getLogStr(int level, String message, StackTraceElement[] elements) {
      // The frame index is fixed at 4, which matches the public method, then printLog, then
      // getLogStr call chain; calling printLog through an extra layer would report the wrong
      // caller.
      String fileName = elements[4].getFileName();
      String methodName = elements[4].getMethodName();
      int lineNumber = elements[4].getLineNumber();
      // Upper-cases only the first letter of the method name, so "onClick" becomes "OnClick".
      String capitalizedName = methodName.substring(0, 1).toUpperCase(Locale.ROOT) + methodName.substring(1);
      StringBuilder builder = ExceptionLogger2.joinWithNumber(lineNumber, "[ (", fileName, ":", ")#");
      builder.append(capitalizedName);
      builder.append(" ] ");
      // For JSON logs the message is left out of the header because LogJson prints it separately
      // in formatted form.
      if (message != null && level != 7) {
         builder.append(message);
      }

      return builder.toString();
   }

   private static void printLine(String tag, boolean top) {
      if (top) {
         Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
      } else {
         Log.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
      }

   }

   private static void printLog(int level, String tag, String message) {
      if (SdkInitializer.isEnableTest()) {
         String logTag;
         // A missing or empty tag falls back to the bare "AMS SDK ==>" prefix; otherwise the given
         // tag is combined with that prefix.
         if (!CommonUtil.isEmpty(tag)) {
            logTag = ComponentAdapter.concatStrings("AMS SDK ==>", tag);
         } else {
            logTag = "AMS SDK ==>";
         }

         String logStr = getLogStr(level, message, Thread.currentThread().getStackTrace());
         switchLog(level, message, logTag, logStr);
      }
   }

   /**
    * Levels outside 1 to 7 match no case, so nothing is logged.
    */
   private static void switchLog(int level, String message, String tag, String logStr) {
      switch(level) {
      case 1:
         Log.v(tag, logStr);
         break;
      case 2:
         Log.d(tag, logStr);
         break;
      case 3:
         Log.i(tag, logStr);
         break;
      case 4:
         Log.w(tag, logStr);
         break;
      case 5:
         Log.e(tag, logStr);
         break;
      case 6:
         Log.wtf(tag, logStr);
         break;
      case 7:
         LogJson(message, tag, logStr);
      }

   }
}
