package unnamed;

/** Logs four text parts joined, under the tag that follows them, at info level. */
public final class ConcatLogUtil {
    private ConcatLogUtil() {
    }

    public static void infoFourParts(Object first, Object second, Object third, Object fourth, String tag) {
        ConcatLogger.log(first, second, third, fourth, tag);
    }
}
