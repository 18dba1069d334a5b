/*
 * Appends the throwable's message to the caller's builder, which changes that builder, then logs
 * it at error level.
 */
package unnamed;

import android.util.Log;

public final class ThrowableLogger
{
    public static void logError(Throwable th, StringBuilder stringBuilder, String tag)
    {
        stringBuilder.append(th.getMessage());
        Log.e(tag, stringBuilder.toString());
    }
}
