package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.media3.datasource.DataSpec;
import androidx.room.support.AutoCloser;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.Log;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.oobe.ui.BaseOobeAgreementActivity;
import com.hihonor.android.thememanager.utils.BottomNavigationImgUtil;

import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.jcajce.provider.sphincsplus.SPHINCSPlusKeyFactorySpi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Each interface method forwards to one static helper and ignores kind. The callbacks into
 * internals this tree doesn't hold stand in MultiTypeHandlerLambdas (left out of the build).
 */
public final class MultiTypeHandler
        implements com.google.android.exoplayer2.Bundleable.Creator,
        AutoCloser.Watch,
        WindowInsetsListener,
        ObservableOnSubscribe,
        CacheKeyFactory {
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter it) {
        BottomNavigationImgUtil.subscribeBottomTabConfig(it);
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.a(dataSpec);
    }

    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        return AudioAttributes.CREATOR.fromBundle(bundle);
    }

    @Override
    public long getMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return BaseOobeAgreementActivity.applyWindowInsets(view, windowInsetsCompat);
    }

    /**
     * Here end acts as the factor and scale as the offset: value 5, start 2, end 3, scale 1 gives
     * (5 - 2) * 3 + 1 = 10.
     */
    public static double linearMap(double value, double start, double end, double scale) {
        return (value - start) * end + scale;
    }

    /**
     * A null list fails at the check or at size(); it is never counted as zero.
     */
    /** Logs the prefix followed by the position. */
    public static void logPosition(Object position, String prefix, String tag) {
        LogUtil2.info(tag, prefix + position);
    }

    public static int countSlots(SlotList slotList) {
        List<Slot> list = slotList.getList();
        Intrinsics.checkNotNull(list);
        return list.size();
    }

    /**
     * Appends to the caller's builder, so repeated calls add up; the whole builder content is
     * returned, not just the char.
     */
    public static String appendChar(char c, String expression, StringBuilder sb) {
        sb.append(c);
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    /**
     * Produces prefix, intStart, separator, intEnd in that order: (3, 7, "from ", " to ") gives "from 3 to
     * 7".
     */
    public static String joinWithInts(int intStart, int intEnd, String prefix, String separator) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(intStart);
        sb.append(separator);
        sb.append(intEnd);
        return sb.toString();
    }

    /**
     * The caller's builder keeps the appended int and char, and its whole content is returned.
     */
    public static String appendIntChar(StringBuilder sb, int i, char c2) {
        sb.append(i);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendObject(StringBuilder sb, Object obj, String suffix) {
        sb.append(obj);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The float goes before the suffix: builder "w=", suffix "px", 1.5f gives "w=1.5px".
     */
    public static String appendFloat(StringBuilder sb, String suffix, float value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Example: 0.5 * 4 * 2 + 1 = 5.0.
     */
    public static float scaleAdd(float f2, float width, float height, float offset) {
        return (f2 * width * height) + offset;
    }

    public static String appendKeySpecClass(KeySpec keySpec, StringBuilder sb, String suffix) {
        sb.append(keySpec.getClass());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The algorithm key is the builder's prior text followed by the OID, mapped to className; the passed
     * builder keeps the OID, and a new builder seeded with nextPrefix is returned for the next key.
     */
    public static StringBuilder registerAlgorithm(
            String className,
            String nextPrefix,
            StringBuilder sb,
            ASN1ObjectIdentifier oid,
            ConfigurableProvider provider) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), className);
        return new StringBuilder().append(nextPrefix);
    }

    /**
     * Multiplies before the integer division, so truncation happens once: (10, 3, 4, 1) gives 30 /
     * 4 + 1 = 8. Steps of 0 throws ArithmeticException, and a large width * height overflows int.
     */
    public static int scaledDivideAdd(int width, int height, int steps, int time) {
        return (width * height) / steps + time;
    }

    /**
     * Replaces any list already stored under the key; the new empty list is returned so the caller
     * fills it in place.
     */
    public static ArrayList putNewLinkedList(LinkedHashMap linkedHashMap, Object key) {
        ArrayList list = new ArrayList();
        linkedHashMap.put(key, list);
        return list;
    }

    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    /**
     * The message is prefix followed by the number; tag is the log tag.
     */
    public static void logWarning(int supportedVersions, String prefix, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(supportedVersions);
        Log.w(tag, sb.toString());
    }

    /**
     * Each registration gets its own SPHINCS+ key factory instance.
     */
    public static void registerSphincsKeyConverter(BouncyCastleProvider provider, ASN1ObjectIdentifier oid) {
        provider.addKeyInfoConverter(oid, new SPHINCSPlusKeyFactorySpi());
    }

    /**
     * Same effect as registerAlgorithm; the returned builder starts with nextPrefix.
     */
    public static StringBuilder registerAlgorithmBuilder(
            String className,
            String nextPrefix,
            StringBuilder sb,
            ASN1ObjectIdentifier oid,
            ConfigurableProvider provider) {
        sb.append(oid);
        provider.addAlgorithm(sb.toString(), className);
        return new StringBuilder(nextPrefix);
    }

    /**
     * Same message layout as logWarning, sent through LogUtil2.error.
     */
    public static void logError(int supportedVersions, String prefix, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(supportedVersions);
        LogUtil2.error(tag, sb.toString());
    }

    /**
     * Logs first + second + third followed by the number, at info level; tag is the log tag.
     */
    public static void logWithValues(int value, String first, String second, String third, String tag) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(value);
        LogUtil2.info(tag, sb.toString());
    }
}
