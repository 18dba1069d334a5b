/*
 * Three static methods each build the prefixed message and pass it, together with a copy of the
 * argument array, to a different forwarding call; they differ in nothing else.
 */
package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Logging facade that prefixes every message with "log_hos_sdk->" before forwarding it. Its
 * methods are static, as the Kotlin callers call them on the class.
 */
public final class HosLogger {

    @NotNull
    public static final HosLogger INSTANCE = new HosLogger();

    public static void logInfo(@Nullable String message, Object... args) {
        // A null args array throws here before any message is built, whereas a null message is
        // accepted and passed on to TextConcat.concat.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        // Arrays.copyOf passes a fresh array, so any change the receiver makes to it does not
        // reach the caller's varargs array.
        com.hihonor.hos.confusion.a1.a.a(
                TextConcat.concat("log_hos_sdk->", message),
                Arrays.copyOf(args, args.length)
        );
    }

    public static void logWarning(@Nullable String message, Object... args) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        com.hihonor.hos.confusion.a1.a.b(
                TextConcat.concat("log_hos_sdk->", message),
                Arrays.copyOf(args, args.length)
        );
    }

    public static void logError(@Nullable String message, Object... args) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        com.hihonor.hos.confusion.a1.a.c(
                TextConcat.concat("log_hos_sdk->", message),
                Arrays.copyOf(args, args.length)
        );
    }
}
