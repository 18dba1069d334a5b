/*
 * Stateless static helpers for small arithmetic, string building, logging and filling maps or
 * bundles; none keeps state between calls.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;

import androidx.room.util.TableInfo;

import com.misadex.modulecomponent.Logger;

import java.util.HashMap;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

/**
 * Static helpers. Its callbacks into internals the tree doesn't hold, and two helpers that call
 * Kotlin's mangled unsigned-array accessors, stand in TypedAdapterLambdas (left out of the build).
 */
public final class TypedAdapter {
    /** Info log of a message and a value through the module logger (as ErrorLogger writes it). */
    public static void logWithValue(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        ErrorLogger.write(android.util.Log.INFO, logger, tag, ErrorLogger.join(prefix, value));
    }

    /**
     * The width left after count margins, scaled by ratio: (total - margin * count) * ratio.
     */
    public static float lerpScale(float margin, int count, int total, float ratio) {
        // For example, margin 8, count 3, total 100 and ratio 0.5 give (100 - 24) * 0.5 = 38.
        return (total - margin * count) * ratio;
    }

    public static double scaledSine(double angle, double scale, double offset) {
        // Angle is in radians, as Math.sin takes; angle π/2, scale 2 and offset 1 give 3.
        return Math.sin(angle) * scale + offset;
    }

    public static float scaledDifference(float value, float factor, float base, float scale) {
        // For example, value 2, factor 3, base 10 and scale 0.5 give (10 - 6) * 0.5 = 2.
        return (base - value * factor) * scale;
    }

    public static int hashWithLong(int seed, int multiplier, long value) {
        // Long.hashCode folds the upper and lower 32 bits with XOR; overflow in the sum and
        // product wraps silently. Value 1, seed 31 and multiplier 31 give 32 * 31 = 992.
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        // The new Bundle holds only this single string entry.
        bundle.putString(key, value);
        return bundle;
    }

    public static String concatTableInfo(String prefix, TableInfo first, String separator, TableInfo second) {
        // Each TableInfo is appended through its toString, and a null one appears as "null".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
        // Changes the caller's builder, then returns its whole content, not only the appended
        // part.
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder concatStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder appendAndRestart(StringBuilder builder, String text, StringBuilder target, String start) {
        builder.append(text);
        // The caller's builder keeps its content; target receives a copy of it, and the returned
        // builder is new, starting with start.
        target.append(builder.toString());
        return new StringBuilder(start);
    }

    public static void putRgbColor(int red, int green, int blue, HashMap map, String key) {
        // Color.rgb packs the components with full alpha; an existing entry under key is replaced.
        map.put(key, Color.rgb(red, green, blue));
    }

    public static void putXmssMtParameters(int height, int layers, ASN1ObjectIdentifier digest, HashMap map, Integer key) {
        // A new XMSSMTParameters is built on each call and replaces any entry under key.
        map.put(key, new XMSSMTParameters(height, layers, digest));
    }

    public static void logInfoConcat(String prefix, String suffix, Logger logger, String tag) {
        logger.i(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public static void appendBooleans(StringBuilder builder, boolean first, String separator, boolean second, String suffix) {
        // Booleans are appended as "true" or "false", so true, ",", false, ";" appends
        // "true,false;".
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }
}
