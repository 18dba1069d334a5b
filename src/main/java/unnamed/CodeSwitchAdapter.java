/*
 * Adapter whose one instance can serve as several single-method callbacks: a DRM session
 * reference, a Bundleable creator, a ListenerSet event, an array factory and a splash-player
 * release hook. Only fromBundle looks at the stored kind; every other interface method ignores it.
 * It also holds static helpers for int arithmetic, StringBuilder assembly, log formatting, ASN.1
 * sequences and EC field arithmetic. These helpers share no state.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionManager;

import com.misadex.modulecomponent.Logger;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import kotlin.jvm.functions.Function1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class CodeSwitchAdapter implements DrmSessionManager.DrmSessionReference, com.hihonor.adsdk.common.e.g, com.google.android.exoplayer2.Bundleable.Creator, ListenerSet.Event, ArrayFactory {
    /**
     * Selects the fromBundle branch: 9 selects ExoPlaybackException, and any other value selects
     * Format.
     */
    public final int kind;

    public CodeSwitchAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Int arithmetic wraps on overflow. Example: first 2, factor 31, offset 5, multiplier 31 gives
     * (62 + 5) * 31 = 2077.
     */
    public static int computeIndex(int first, int factor, int offset, int multiplier) {
        return (first * factor + offset) * multiplier;
    }

    /**
     * Throws NullPointerException when str is null. The sum and product wrap on int overflow, so
     * the result can be negative.
     */
    public static int hashScaled(int offset, int multiplier, String str) {
        return (str.hashCode() + offset) * multiplier;
    }

    /**
     * Keeps the text between start and endTrim characters from the end. Example: "abcdef" with
     * start 1 and endTrim 2 gives "bcd". Throws StringIndexOutOfBoundsException when start is
     * greater than length minus endTrim, or when either value is negative.
     */
    public static String trimSuffix(int endTrim, int start, String str) {
        return str.substring(start, str.length() - endTrim);
    }

    /**
     * Resolves a string resource through the companion's application instance and fails fast on a
     * null result, with expression as the text of the error.
     */
    public static String getAppString(ThemeManagerApp.Companion companion, int resId, String expression) {
        String string = companion.getApp().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, expression);
        return string;
    }

    /**
     * Mutates sb and returns its whole text. A null message appends the text "null".
     */
    public static String appendExceptionMessage(IllegalArgumentException exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        return sb.toString();
    }

    /**
     * Example: sb holding "pos ", first 3, second 7 and separator "/" gives "pos 3/7". sb keeps
     * the appended text.
     */
    public static String buildIndexedString(StringBuilder sb, int first, int second, String separator) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Throws StringIndexOutOfBoundsException when start is negative or greater than str's length.
     */
    public static String appendSubstring(StringBuilder sb, String str, int start) {
        sb.append(str.substring(start));
        return sb.toString();
    }

    /**
     * Fails fast when charSequence or function1 is null, using name and functionName as the
     * reported parameter names. It then returns a new builder that holds only prefix.
     */
    public static StringBuilder appendCharSequence(CharSequence charSequence, String name, Function1 function1, String functionName, CharSequence prefix) {
        Intrinsics.checkNotNullParameter(charSequence, name);
        Intrinsics.checkNotNullParameter(function1, functionName);
        return new StringBuilder().append(prefix);
    }

    /**
     * Adds elements to target as one DER SEQUENCE and returns a new empty vector for collecting
     * the next group. elements itself is left as it was.
     */
    public static ASN1EncodableVector wrapSequenceAndReset(ASN1EncodableVector elements, ASN1EncodableVector target) {
        target.add(new DERSequence(elements));
        return new ASN1EncodableVector();
    }

    /**
     * Computes base squared plus first plus second in base's field. All three elements must belong
     * to the same field.
     */
    public static ECFieldElement squareAdd(ECFieldElement base, ECFieldElement first, ECFieldElement second) {
        return base.square().add(first).add(second);
    }

    /**
     * Example: label "size=", 3, "x", 4 appends "size=3x4" to sb.
     */
    public static void appendPair(int first, int second, String label, String separator, StringBuilder sb) {
        sb.append(label);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }

    /**
     * The int sum wraps on overflow before it is boxed and passed to function1.
     */
    public static void invokeSum(int first, int second, Function1 function1) {
        function1.invoke(Integer.valueOf(first + second));
    }

    /**
     * Logs prefix followed by exc.toString(), which includes the exception class name, at error
     * level.
     */
    public static void logException(Exception exc, String prefix, String tag) {
        Log.e(tag, new StringBuilder(prefix).append(exc).toString());
    }

    /**
     * Appends only the exception message (not its class) to the caller's builder, then logs the
     * builder's full text at error level.
     */
    public static void logExceptionWithBuilder(Exception exc, StringBuilder sb, Logger logger, String tag) {
        sb.append(exc.getMessage());
        logger.e(tag, sb.toString());
    }

    public static void logIntMessage(String prefix, int value, Logger logger, String tag) {
        logger.i(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void debugConcat(String prefix, String value, String tag) {
        LogUtil2.debug(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Example: 1.5f, ",", 2.0f, ")" appends "1.51,2.0)" only if sb already ends in "1.5"; on an
     * empty sb it gives "1.5,2.0)".
     */
    public static void appendFloats(StringBuilder sb, float first, String separator, float second, String suffix) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }

    /**
     * sb keeps the appended value after logging.
     */
    public static void debugAppendInt(StringBuilder sb, String tag, int value) {
        sb.append(value);
        LogUtil2.debug(tag, sb.toString());
    }

    /**
     * Throws when the element at index is not an octet string. The bytes are cloned, so changes to
     * the returned array do not reach the sequence's own copy.
     */
    public static byte[] cloneOctets(ASN1Sequence sequence, int index) {
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Only kind 9 decodes an ExoPlaybackException; every other kind falls through to Format.
        switch (this.kind) {
            case 9:
                return ExoPlaybackException.CREATOR.fromBundle(bundle);
            default:
                return com.google.android.exoplayer2.Format.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public final Object get(int size) {
        // Delegates sizing entirely to ArrayFactory.create.
        return ArrayFactory.create(size);
    }

    /**
     * Throws ClassCastException unless the argument is an HnSplashPlayerView.
     */
    @Override
    public final void hnadsa(Object playerView) {
        ((HnSplashPlayerView) playerView).release();
    }

    /**
     * Used as a ListenerSet event: each registered Player.Listener receives onRenderedFirstFrame.
     */
    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    /**
     * Ignores kind and this instance and releases as DrmSessionReference.EMPTY does.
     */
    @Override
    public final void release() {
        DrmSessionManager.DrmSessionReference.EMPTY.release();
    }

    /** Logs sb's text with number appended, at info level, under tag. */
    public static void logAppendingNumber(StringBuilder sb, int number, Logger logger, String tag) {
        logger.i(tag, sb.append(number).toString());
    }
}
