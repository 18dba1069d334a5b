package unnamed;

import android.graphics.Color;
import android.os.Bundle;

import androidx.room.util.TableInfo;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.misadex.modulecomponent.Logger;
import com.hihonor.adsdk.base.widget.action.VibrationManager;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.jvm.functions.Function1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

/** Serves several small callbacks; {@link #type} selects which behaviour runs. */
public final class TypedAdapter implements Supplier, ArrayFactory, com.google.android.exoplayer2.Bundleable.Creator, ValueInterpolator, com.hihonor.adsdk.common.e.g {
    public final int type;

    /**
     * The width left after count margins, scaled by ratio: (total - margin * count) * ratio.
     */
    /** Info log of a message and a value through the module logger (as ErrorLogger writes it). */
    public static void logWithValue(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        ErrorLogger.write(android.util.Log.INFO, logger, tag, ErrorLogger.join(prefix, value));
    }

    public static float lerpScale(float margin, int count, int total, float ratio) {
        return (total - margin * count) * ratio;
    }

    @Override
    public Object get() {
        // Ignores type and always returns a new instance.
        return new Table.DebugRect();
    }

    @Override
    public Object get(int size) {
        // Only type 2 uses the static factory. Every other type goes through
        // ArraySupplier.instance.
        switch (type) {
            case 2:
                return ArraySupplier.newArray(size);
            default:
                return ArraySupplier.instance.create(size);
        }
    }

    public TypedAdapter(int type) {
        this.type = type;
    }

    /**
     * Example: angle π/2, scale 2, offset 1 gives 3.
     */
    public static double scaledSine(double angle, double scale, double offset) {
        return Math.sin(angle) * scale + offset;
    }

    public static float scaledDifference(float value, float factor, float base, float scale) {
        // Example: value 2, factor 3, base 10, scale 0.5 gives (10 − 6) × 0.5 = 2.
        return (base - value * factor) * scale;
    }

    public static int hashWithLong(int seed, int multiplier, long value) {
        // seed is added before multiplying. int overflow wraps silently.
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Object invokeWithUInt(int[] values, int index, Function1 function) {
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(values, index)));
    }

    public static Object invokeWithULong(long[] values, int index, Function1 function) {
        return function.invoke(ULong.box_impl(ULongArray.get_s_VKNKU(values, index)));
    }

    public static String concatTableInfo(String prefix, TableInfo first, String separator, TableInfo second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Returns the builder's whole contents, not just the appended part.
     */
    public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder concatStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * builder keeps text after its contents are copied into target. The returned builder is new
     * and starts with start.
     */
    public static StringBuilder appendAndRestart(StringBuilder builder, String text, StringBuilder target, String start) {
        builder.append(text);
        target.append(builder.toString());
        return new StringBuilder(start);
    }

    public static void putRgbColor(int red, int green, int blue, HashMap map, String key) {
        // Color.rgb stores the colour fully opaque. Components are expected in 0..255.
        map.put(key, Color.rgb(red, green, blue));
    }

    public static void putXmssMtParameters(int height, int layers, ASN1ObjectIdentifier digest, HashMap map, Integer key) {
        map.put(key, new XMSSMTParameters(height, layers, digest));
    }

    public static void logInfoConcat(String prefix, String suffix, Logger logger, String tag) {
        logger.i(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public static void appendBooleans(StringBuilder builder, boolean first, String separator, boolean second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Types 4, 5, 7, 8 and 9 each pick a decoder. Any other type falls through to
        // BundleableDecoder.
        switch (type) {
            case 4:
                return com.google.android.exoplayer2.x0.b(bundle);
            case 5:
                return com.google.android.exoplayer2.y0.b.a(bundle);
            case 7:
                return BundleableReader.fromBundle(bundle);
            case 8:
                return BundleableLoader.fromBundle(bundle);
            case 9:
                return com.google.android.exoplayer2.z0.a(bundle);
            default:
                return BundleableDecoder.fromBundle(bundle);
        }
    }

    @Override
    public void hnadsa(Object value) {
        int type = this.type;
        // value must be a VibrationManager.a_2, or this cast throws ClassCastException.
        VibrationManager.a_2 listener = (VibrationManager.a_2) value;

        switch (type) {
            case 18:
                VibrationManager.e(listener);
                break;
            case 19:
                VibrationManager.a(listener);
                break;
            default:
                listener.hnadsa();
        }
    }

    @Override
    public float getInterpolation(float input) {
        // Types 10–12 pick their own curve. Every other type uses defaultCurve.
        switch (type) {
            case 10:
                return Easing.curve10(input);
            case 11:
                return Easing.curve11(input);
            case 12:
                return Easing.curve12(input);
            default:
                return Easing.defaultCurve(input);
        }
    }
}
