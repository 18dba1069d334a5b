/*
 * Stateless helpers: float and integer arithmetic, string and StringBuilder assembly, list
 * lookups, logging, and small pieces of Android glue for Bundle, Canvas and RecyclerView pools.
 * Each static method stands alone, with no shared state and no required call order. The instance
 * side stores kind and implements CacheKeyFactory and ArrayFactory by delegating to their default
 * implementations.
 */
package unnamed;

import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.modulecomponent.Logger;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.security.Key;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.UInt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Static helpers plus instance methods that ignore kind. The callbacks that pick their target by
 * kind stand in KindDispatcherLambdas (left out of the build).
 */
public final class KindDispatcher implements ArrayFactory, CacheKeyFactory {
    public final int kind;

    public KindDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Computes (dimen - currentStart) / initialEnd + initialStart. For example, (10, 2, 4, 1)
     * gives 8 / 4 + 1 = 3. A zero initialEnd yields Infinity or NaN rather than an exception.
     */
    public static float mapRange(float dimen, float currentStart, float initialEnd, float initialStart) {
        return (dimen - currentStart) / initialEnd + initialStart;
    }

    public static int getBundleInt(Bundle bundle, String key, Class clazz) {
        // The class loader is set before the read so that the Bundle, when it unparcels, can
        // resolve any custom Parcelable values it holds. A missing key reads as 0.
        bundle.setClassLoader(clazz.getClassLoader());
        return bundle.getInt(key);
    }

    public static int addUInt(UInt value, int addend) {
        // The unsigned decimal text is parsed back into the same 32-bit pattern, so values above
        // Integer.MAX_VALUE become negative. For example, 4294967295 parses to -1, and adding 1
        // wraps to 0.
        return Integer.parseUnsignedInt(value.toString()) + addend;
    }

    public static int addToRangeEnd(IntRange range, int addend) {
        // Adds to the inclusive end, so range 0..9 with addend 1 gives 10, one past the last
        // element.
        return range.getEndInclusive().intValue() + addend;
    }

    /**
     * Stores the given pool at position, then returns a separate new pool. In that new pool,
     * height is passed as the view type and minRecycledViewPool as its cap.
     */
    public static RecyclerView.RecycledViewPool putRecycledPool(SparseArray sparseArray, int position, RecyclerView.RecycledViewPool pool, int height, int minRecycledViewPool) {
        sparseArray.put(position, pool);
        RecyclerView.RecycledViewPool newPool = new RecyclerView.RecycledViewPool();
        newPool.setMaxRecycledViews(height, minRecycledViewPool);
        return newPool;
    }

    public static Object getFromEnd(int countFromEnd, List list) {
        // countFromEnd 1 returns the last element. A countFromEnd of 0, or one larger than the
        // size, throws IndexOutOfBoundsException.
        return list.get(list.size() - countFromEnd);
    }

    public static Slot getFirstSlot(SlotList slotList) {
        List<Slot> list = slotList.getList();
        // A null list throws here, and an empty list makes first throw NoSuchElementException.
        Intrinsics.checkNotNull(list);
        return CollectionsKt.first(list);
    }

    public static String concatWithInt(int number, String first, String second) {
        return first + second + number;
    }

    public static String buildString(int number, String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).append(number).toString();
    }

    public static String concatClassName(Object obj, String prefix) {
        return prefix.concat(obj.getClass().getName());
    }

    public static String appendOid(String prefix, ASN1ObjectIdentifier identifier) {
        return new StringBuilder(prefix).append(identifier).toString();
    }

    public static String appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String appendKeyClass(Key key, StringBuilder builder, String str) {
        builder.append(key.getClass());
        builder.append(str);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder buildMixed(String str, int year, String month, String day, boolean year2) {
        // The appends run in a different order than the parameters: year, month, the boolean
        // year2, then day. For example, ("s", 1, "m", "d", true) gives "s1mtrued".
        return new StringBuilder(str).append(year).append(month).append(year2).append(day);
    }

    /**
     * prefix, id, label, the int, then tail: e.g. (5, "fail. AdId=", "a1", ", errorCode=", ", errorMsg=")
     * gives "fail. AdId=a1, errorCode=5, errorMsg=".
     */
    public static StringBuilder formatDebugLog(int code, String prefix, String id, String label, String tail) {
        return new StringBuilder(prefix).append(id).append(label).append(code).append(tail);
    }

    public static StringBuilder concatStrings(String st, String day, String hour, String minute, String second) {
        return new StringBuilder(st).append(day).append(hour).append(minute).append(second);
    }

    /**
     * Registers the algorithm mapping on the provider as a side effect. The returned builder is
     * independent of that registration.
     */
    public static StringBuilder addAlgorithmAndBuilder(ConfigurableProvider configurableProvider, String algorithm, String internalAlgorithm, String initialBuilderValue) {
        configurableProvider.addAlgorithm(algorithm, internalAlgorithm);
        return new StringBuilder(initialBuilderValue);
    }

    /**
     * If name equals s2, the second put overwrites the first, and only nameIndex remains.
     */
    public static void putPair(int keywordIndex, HashMap keywordsMap, String name, int nameIndex, String s2) {
        keywordsMap.put(name, keywordIndex);
        keywordsMap.put(s2, nameIndex);
    }

    /**
     * restoreToCount pops every canvas save above saveCount. The markers around it bracket the
     * restore as a finally section.
     */
    public static void restoreCanvas(Canvas canvas, int startMarker, int saveCount, int endMarker) {
        InlineMarker.finallyStart(startMarker);
        canvas.restoreToCount(saveCount);
        InlineMarker.finallyEnd(endMarker);
    }

    public static void logVisionInfo(String name, String id, String prefix) {
        VisionLog.info(prefix, new StringBuilder(name).append(id).toString());
    }

    public static void logInfoWithFlag(String msg, boolean append, Logger log, String tag) {
        // The boolean is appended as text, so ("ready=", true) logs "ready=true" under tag.
        log.i(tag, new StringBuilder(msg).append(append).toString());
    }

    public static void logWarning(String feature, String details, String marker) {
        // marker is used as the log tag, and the message is feature followed by details.
        Log.w(marker, new StringBuilder(feature).append(details).toString());
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }

    @Override
    public Object get(int size) {
        return ArrayFactory.create(size);
    }

}
