package unnamed;

import com.misadex.modulecomponent.Logger;
import com.hihonor.hm.plugin.service.ktx.GsonKtxKt;
import com.hihonor.hm.plugin.service.log.PSLogger;

/**
 * Static helpers. Its callbacks into DivKit internals the tree doesn't hold stand in
 * ValidatorDispatcherLambdas (left out of the build).
 */
public final class ValidatorDispatcher {
    /**
     * Subtracts, scales, then offsets, e.g. (5, 1, 2, 3) gives (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * Returns a new builder, e.g. ("a", "b", "c", 7) gives "abc7".
     */
    public static StringBuilder concatWithLong(String str, String str2, String str3, long j) {
        StringBuilder sb = new StringBuilder();
        sb.append(str).append(str2).append(str3).append(j);
        return sb;
    }

    /**
     * Appends to the caller's builder in parameter order, starting with the int.
     */
    public static void appendAll(int i, String str, String str2, String str3, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    /**
     * Changes sb by appending downloadInfo as JSON, then logs the whole builder with the tag.
     */
    public static void logJson(DownloadInfo downloadInfo, StringBuilder sb, PSLogger logger, String tag) {
        sb.append(GsonKtxKt.getGsonInstance().toJson(downloadInfo));
        logger.d(tag, sb.toString());
    }

    /**
     * The last argument is the tag; the message is first, second and third joined.
     */
    public static void logInfoConcat(Logger logger, String first, String second, String third, String tag) {
        logger.i(tag, new StringBuilder(first).append(second).append(third).toString());
    }

    /**
     * The message is prefix, then value, then suffix.
     */
    public static void logInfoWithInt(String prefix, int value, String suffix, Logger logger, String tag) {
        logger.i(tag, new StringBuilder(prefix).append(value).append(suffix).toString());
    }
}
