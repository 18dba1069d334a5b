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

    public MultiTypeHandler(int i2) {
        this.kind = i2;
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
    public static String appendChar(char c2, String str, StringBuilder sb) {
        sb.append(c2);
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, str);
        return sb2;
    }

    /**
     * Produces str, intStart, str2, intEnd in that order: (3, 7, "from ", " to ") gives "from 3 to
     * 7".
     */
    public static String joinWithInts(int intStart, int intEnd, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(intStart);
        sb.append(str2);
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

    public static String appendObject(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The float goes before the suffix: builder "w=", str "px", 1.5f gives "w=1.5px".
     */
    public static String appendFloat(StringBuilder sb, String str, float f2) {
        sb.append(f2);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Example: 0.5 * 4 * 2 + 1 = 5.0.
     */
    public static float scaleAdd(float f2, float width, float height, float offset) {
        return (f2 * width * height) + offset;
    }

    public static String appendKeySpecClass(KeySpec keySpec, StringBuilder sb, String str) {
        sb.append(keySpec.getClass());
        sb.append(str);
        return sb.toString();
    }

    /**
     * The algorithm key is the builder's prior text followed by the OID, mapped to str; the passed
     * builder keeps the OID, and a new builder seeded with str2 is returned for the next key.
     */
    public static StringBuilder registerAlgorithm(
            String str,
            String str2,
            StringBuilder sb,
            ASN1ObjectIdentifier aSN1ObjectIdentifier,
            ConfigurableProvider configurableProvider) {
        sb.append(aSN1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), str);
        return new StringBuilder().append(str2);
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
    public static ArrayList putNewLinkedList(LinkedHashMap linkedHashMap, Object obj) {
        ArrayList arrayList = new ArrayList();
        linkedHashMap.put(obj, arrayList);
        return arrayList;
    }

    public static ArrayList putNewList(Map map, Object obj) {
        ArrayList arrayList = new ArrayList();
        map.put(obj, arrayList);
        return arrayList;
    }

    /**
     * The message is str followed by the number; str2 is the log tag.
     */
    public static void logWarning(int supportedVersions, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(supportedVersions);
        Log.w(str2, sb.toString());
    }

    /**
     * Each registration gets its own SPHINCS+ key factory instance.
     */
    public static void registerSphincsKeyConverter(BouncyCastleProvider bouncyCastleProvider, ASN1ObjectIdentifier aSN1ObjectIdentifier) {
        bouncyCastleProvider.addKeyInfoConverter(aSN1ObjectIdentifier, new SPHINCSPlusKeyFactorySpi());
    }

    /**
     * Same effect as registerAlgorithm; the returned builder starts with str2.
     */
    public static StringBuilder registerAlgorithmBuilder(
            String str,
            String str2,
            StringBuilder sb,
            ASN1ObjectIdentifier aSN1ObjectIdentifier,
            ConfigurableProvider configurableProvider) {
        sb.append(aSN1ObjectIdentifier);
        configurableProvider.addAlgorithm(sb.toString(), str);
        return new StringBuilder(str2);
    }

    /**
     * Same message layout as logWarning, sent through LogUtil2.error.
     */
    public static void logError(int supportedVersions, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(supportedVersions);
        LogUtil2.error(str2, sb.toString());
    }

    /**
     * Logs str + str2 + str3 followed by the number, at info level; str4 is the log tag.
     */
    public static void logWithValues(int value, String str, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(value);
        LogUtil2.info(str4, sb.toString());
    }
}
