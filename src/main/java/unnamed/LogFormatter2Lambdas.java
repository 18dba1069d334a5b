package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;

import com.misadex.modulecomponent.Logger;
import com.google.android.exoplayer2.Player;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewLowActivity;
import com.hihonor.hm.plugin.service.PluginService;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.OffsetDestinationJsonParser;

import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * The callbacks of LogFormatter2 (its instances: nothing creates one; they name DivKit, exoplayer2
 * and Yandex internals and array suppliers the tree doesn't hold). Its static log and string helpers,
 * which the app calls, stay in LogFormatter2. This file stays out of the build (tools/left-out.txt).
 */
/**
 * Implements many single-method interfaces. type steers only fromBundle and get; the other methods
 * ignore it.
 */
public final class LogFormatter2Lambdas implements ArrayFactory, ValueValidator, HwViewPager.PageTransformer,
        com.google.android.exoplayer2.Bundleable.Creator, DataLoadListener, TestPredicate, Function {
    public final int type;

    public LogFormatter2Lambdas(int i) {
        this.type = i;
    }

    /**
     * Integer division truncates before the multiply. (3 + 4) / 2 * 10 gives 30, not 35. A zero i3
     * throws ArithmeticException.
     */
    public static int averageScaled(int i, int i2, int i3, int i4) {
        return ((i + i2) / i3) * i4;
    }

    /**
     * Puts i between the two strings: (5, "a", "b") gives "a5b".
     */
    public static String concatWithInt(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * The list is rendered through its toString; a null list appears as "null".
     */
    public static String concatWithList(String str, String str2, List list) {
        return new StringBuilder(str).append(list).append(str2).toString();
    }

    /**
     * Mutates the caller's builder. (true, ", ", false) appends and returns "true, false".
     */
    public static String appendBooleans(StringBuilder sb, boolean z, String str, boolean z2) {
        sb.append(z);
        sb.append(str);
        sb.append(z2);
        return sb.toString();
    }

    /**
     * A null Integer is appended as "null".
     */
    public static StringBuilder buildIntegerString(String str, String str2, Integer num, Integer num2, String str3) {
        return new StringBuilder(str).append(num).append(str2).append(num2).append(str3);
    }

    /**
     * Appends i to sb and copies sb's text into sb2. sb is not cleared; the returned builder is
     * new and starts with str.
     */
    public static StringBuilder flushAndStart(StringBuilder sb, int i, StringBuilder sb2, String str) {
        sb.append(i);
        sb2.append(sb.toString());
        return new StringBuilder(str);
    }

    public static ASN1ObjectIdentifier toObjectIdentifier(String str) {
        // intern returns a shared instance for equal identifiers.
        return new ASN1ObjectIdentifier(str).intern();
    }

    public static void logInfo(int i, String str, String str2, String str3, String str4) {
        // str4 goes first to LogUtil2.info. The message is str + str2 + str3, with i last.
        LogUtil2.info(str4, new StringBuilder(str).append(str2).append(str3).append(i).toString());
    }

    public static void appendAll(int i, String str, String str2, String str3, StringBuilder sb) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(i);
    }

    public static void logWarning(String str, int i, Logger logger, String str2) {
        // str2 goes first to logger.w. The message is str followed by i.
        logger.w(str2, new StringBuilder(str).append(i).toString());
    }

    public static void logException(Throwable th, StringBuilder sb, com.networkbench.agent.impl.logging.e eVar) {
        // A null message is appended as "null".
        sb.append(th.getMessage());
        eVar.a(sb.toString());
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Casts to Long. A value of any other type throws ClassCastException.
        return LongValueMapper.map((Long) obj);
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return OffsetDestinationJsonParser.a((Long) obj);
    }

    @Override
    public final boolean test(Object obj) {
        return TestPredicate.isNullTest(obj);
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Only type 23 uses q0. Every other type falls to Player.d.
        switch (this.type) {
            case 23:
                return com.google.android.exoplayer2.q0.a(bundle);
            default:
                return Player.d.a(bundle);
        }
    }

    @Override
    public final Object get(int i) {
        // Types 4, 5, 11 and 13 to 20 have their own factories. Every other type, including 23,
        // gets DefaultArrays.
        switch (this.type) {
            case 4:
                return RenderableState.createKeyArray(i);
            case 5:
                return EntryArrays.newArray(i);
            case 11:
                return BufferArrays.newArray(i);
            case 13:
                return ArraySuppliers.newHeaderArray(i);
            case 14:
                return ArraySuppliers.newItemArray(i);
            case 15:
                return ArraySuppliers.newEntryArray(i);
            case 16:
                return ArraySuppliers.newNodeArray(i);
            case 17:
                return ArraySuppliers.newTagArray(i);
            case 18:
                return ArraySuppliers.newRecordArray(i);
            case 19:
                return ArraySuppliers.newFieldArray(i);
            case 20:
                return ArraySuppliers.newGroupArray(i);
            default:
                return DefaultArrays.newArray(i);
        }
    }

    @Override
    public final void transformPage(View view, float f) {
        OnlineWallpaperPreviewLowActivity.rotateViewHalfTurn(view, f);
    }

    @Override
    public final void onDataLoaded() {
        PluginService.invokeInitDownloadHook();
    }
}
