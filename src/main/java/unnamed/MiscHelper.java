/*
 * Static helpers for unit conversion, small arithmetic, string building and logging through
 * LogUtil, an AbstractLogger, VisionLog or Android's Log, plus reading octets from an ASN.1
 * sequence. The two interface methods forward to library default instances. Many helpers append to
 * a caller-supplied StringBuilder and then log or return its text, so that builder is changed in
 * place and keeps the appended text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.yandex.div.histogram.HistogramFilter;


import java.util.List;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Each callback below ignores `type`; one instance can serve several interfaces. The callbacks
 * that pick their target by `type` stand in MiscHelperLambdas (left out of the build).
 */
public final class MiscHelper implements HistogramFilter, Id3Decoder.FramePredicate {
    // Selects which target the callbacks below forward to.
    public final int type;

    public MiscHelper(int type) {
        this.type = type;
    }

    /**
     * Unit is a TypedValue.COMPLEX_UNIT_* constant; with COMPLEX_UNIT_DIP and a density of 2.0, a
     * value of 16 gives 32.0 pixels.
     */
    public static float dpToPx(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /**
     * What is left of total once value * factor is taken times times, e.g. a page's width less the
     * margins on both sides.
     */
    public static float scaledOffset(int value, float factor, float times, int total) {
        // Worked in float: total 1080, value 24, factor 1.0, times 2 gives 1080 - 48 = 1032.0.
        return total - value * factor * times;
    }

    /**
     * Int addition, so a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    public static int sumOf(int first, int second, int third, int fourth, int fifth) {
        return first + second + third + fourth + fifth;
    }

    /**
     * The two names only label the Kotlin null checks, which throw when recyclerView or state is
     * null. The result is RecyclerView.NO_POSITION (-1) when the child is not bound to an adapter
     * item.
     */
    public static int calcPositionFromPos(RecyclerView recyclerView, String recyclerViewName, RecyclerView.State state,
            String stateName, View child) {
        Intrinsics.checkNotNullParameter(recyclerView, recyclerViewName);
        Intrinsics.checkNotNullParameter(state, stateName);
        return recyclerView.getChildAdapterPosition(child);
    }

    public static String concat(int capacity, String first, String second, char ch, String third) {
        return StringConcat.concat(new StringBuilder(capacity), first, second, ch, third);
    }

    /**
     * Appending a Class uses its toString, giving "class x.Y" or "interface x.Y", unlike
     * appendClassName, which appends the bare getName.
     */
    public static String appendClass(Class clazz, String prefix) {
        return new StringBuilder(prefix).append(clazz).toString();
    }

    public static String appendClassName(Class clazz, StringBuilder builder, String suffix) {
        builder.append(clazz.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendException(Exception exception, StringBuilder builder) {
        builder.append(exception.toString());
        return builder.toString();
    }

    public static String appendBoolean(String prefix, boolean value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    public static void logLong(long value, String prefix, String tag) {
        LogUtil.info(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logException(Exception exception, StringBuilder builder, String tag) {
        builder.append(LogUtil.printException(exception));
        LogUtil.error(tag, builder.toString());
    }

    /**
     * Gives the same text as logPair; only the way the string is built differs.
     */
    public static void logInts(String prefix, int first, String middle, int second, String tag) {
        LogUtil.info(tag, new StringBuilder(prefix).append(first).append(middle).append(second).toString());
    }

    public static void logBooleans(String prefix, String middle, String tag, boolean first, boolean second) {
        LogUtil.info(tag, new StringBuilder(prefix).append(first).append(middle).append(second).toString());
    }

    public static void appendList(StringBuilder builder, String first, String second, List list, String suffix) {
        builder.append(first);
        builder.append(second);
        builder.append(list);
        builder.append(suffix);
    }

    public static void logPair(String prefix, int first, String middle, int second, String tag) {
        LogUtil.info(tag, prefix + first + middle + second);
    }

    public static void logFlag(String prefix, boolean flag, String tag) {
        LogUtil.info(tag, prefix + flag);
    }

    public static void logBoolean(StringBuilder builder, boolean value, String tag) {
        builder.append(value);
        LogUtil.info(tag, builder.toString());
    }

    public static void logError(Throwable throwable, StringBuilder builder, AbstractLogger logger, String tag) {
        builder.append(AbstractLogger.printException(throwable));
        logger.error(tag, builder.toString());
    }

    public static void logThrowable(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(LogUtil.printException(throwable));
        LogUtil.error(tag, builder.toString());
    }

    /**
     * The element at index must be an ASN.1 octet string or convertible to one, or getInstance
     * throws.
     */
    public static byte[] octetsAt(ASN1Sequence sequence, int index) {
        return ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets();
    }

    /**
     * A null message is appended as the literal "null".
     */
    public static void logVisionError(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        VisionLog.error(tag, builder.toString());
    }

    public static void logMessage(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.getMessage());
        Log.i(tag, builder.toString());
    }

    @Override
    public boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        // Forwards to the library's NO_FRAMES_PREDICATE without consulting type.
        return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(first, second, third, fourth, fifth);
    }

    @Override
    public boolean report(String str) {
        // Forwards to the library's ON filter without consulting type.
        return HistogramFilter.Companion.ON.report(str);
    }
}
