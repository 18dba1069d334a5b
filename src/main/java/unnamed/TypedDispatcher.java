/*
 * Bundles static helpers that join ints, longs, floats, booleans and strings in fixed orders, some
 * of which also log the result through LogUtil2 or a Logger. It also holds an ArrayFactory whose
 * get ignores kind and delegates to ArrayFactory.create. Helpers that take a StringBuilder append
 * to the caller's builder, so the builder keeps the new text after the call.
 */
package unnamed;

import com.misadex.modulecomponent.Logger;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * One class serves several callback interfaces; kind picks the branch, and each interface reads
 * only its own kind values.
 * Its callbacks into internals the tree doesn't hold stand in TypedDispatcherLambdas (left out of the build).
 */
public final class TypedDispatcher implements ArrayFactory {
    public final int kind;

    public TypedDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The separator comes last in the parameter list but in the middle of the output: (3, 4, "x")
     * gives "3x4".
     */
    public static String concatIntStringInt(int first, int second, String separator) {
        return first + separator + second;
    }

    /**
     * The output order differs from the parameter order: (7, "a", "b", "c") gives "a7bc".
     */
    public static String concatStringIntStrings(int value, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(value).append(middle).append(suffix).toString();
    }

    /**
     * The value is appended first, then the three strings, so an empty builder with (5, "a", "b",
     * "c") ends as "5abc". Any text already in the builder stays in front.
     */
    public static String appendStringsToBuilder(int value, String first, String second, String third, StringBuilder sb) {
        sb.append(value);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * For example, (2, "n=", " ok=", true) gives "n=2 ok=true".
     */
    public static String concatIntStringBoolean(int value, String prefix, String middle, boolean flag) {
        return new StringBuilder(prefix).append(value).append(middle).append(flag).toString();
    }

    /**
     * The text goes before the number even though the number is the first parameter: (9, "id",
     * empty builder) gives "id9".
     */
    public static String appendLongToBuilder(long value, String text, StringBuilder sb) {
        sb.append(text);
        sb.append(value);
        return sb.toString();
    }

    public static String concatStringIntStringIntString(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String concatStringBooleanStringBoolean(String prefix, boolean first, String middle, boolean second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    /**
     * The float uses Java's float-to-string form, so 1.5f and '%' give "1.5%".
     */
    public static String appendFloatAndCharToBuilder(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Registers prefix plus suffix under key on the provider, then returns a new builder that
     * holds text, for callers to keep appending to.
     */
    public static StringBuilder addAlgorithmAndWrap(String prefix, String suffix, String key, String text, ConfigurableProvider configurableProvider) {
        configurableProvider.addAlgorithm(key, prefix + suffix);
        return new StringBuilder(text);
    }

    /**
     * Appends the text from LogUtil2.printException to the caller's builder, then logs the whole
     * builder as an error under tag.
     */
    public static void logExceptionWithMessage(RuntimeException exception, StringBuilder sb, String tag) {
        sb.append(LogUtil2.printException(exception));
        LogUtil2.error(tag, sb.toString());
    }

    /**
     * StringBuilder.append(Object) turns a null value into the text "null" rather than failing.
     */
    public static void log(String prefix, Object value, String tag) {
        LogUtil2.info(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logErrorConcatenated(String first, String second, String third, String fourth, String tag) {
        LogUtil2.error(tag, new StringBuilder(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * The text is appended before the warning is logged, so the logged message holds the builder's
     * earlier contents followed by this text.
     */
    public static void logWarningToBuilder(StringBuilder sb, String text, Logger logger, String tag) {
        sb.append(text);
        logger.w(tag, sb.toString());
    }

    public static void logInfoFromBuilder(StringBuilder sb, boolean flag, Logger logger, String tag) {
        sb.append(flag);
        logger.i(tag, sb.toString());
    }

    @Override
    public Object get(int i) {
        // A plain Object array. The array factories of the other kinds (kind 3, the Matrix4 arrays
        // of the left-out RenderableState, among them) stand in TypedDispatcherLambdas.
        return ArrayFactory.create(i);
    }
}
