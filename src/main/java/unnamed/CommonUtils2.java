/*
 * Gathers static helpers for float and int arithmetic, string building, SQL batches and logging,
 * plus one instance that serves many callback interfaces at once. Of the interface methods, only
 * fromBundle reads kind. Every other method casts or forwards its argument and ignores kind, so
 * one instance can be passed to any of these interfaces.
 */
package unnamed;

import android.app.UiModeManager;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.misadex.modulecomponent.Logger;
import com.hihonor.android.thememanager.aimagic.utils.MyLog;
import com.hihonor.android.thememanager.analytics.utils.OnExposureCallback;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.io.File;
import java.util.concurrent.ExecutorService;


public final class CommonUtils2 implements Id3Decoder.FramePredicate, com.google.android.exoplayer2.Bundleable.Creator, FunctionWithThrowable, OnExposureCallback, LoudnessCodecController.LoudnessParameterUpdateListener, ValueConsumer2, ArrayFactory {
    /**
     * Selector used only by fromBundle: 14 chooses MediaItem, and any other value chooses
     * LiveConfiguration.
     */
    public final int kind;

    public CommonUtils2(int i) {
        this.kind = i;
    }

    /**
     * Subtracts a*b from product, then divides. For a=2, b=3, product=10 and divisor=2 the result
     * is (10-6)/2=2. A zero divisor gives infinity or NaN under float rules and throws nothing.
     */
    public static float computeRatio(float a, float b, float product, float divisor) {
        return (product - a * b) / divisor;
    }

    /**
     * Multiplies the four factors and then adds offset. For 2, 3, 1, 0.5 and offset 1 the result
     * is 3+1=4.
     */
    public static float computeLinear(float determinant, float a1, float a2, float scale, float offset) {
        return determinant * a1 * a2 * scale + offset;
    }

    /**
     * For a1=1, a2=2, a3=3 and base=20 the result is 20-(3*3)=11. Overflow wraps silently as int
     * arithmetic.
     */
    public static int computeIntOffset(int a1, int a2, int a3, int base) {
        return base - (a1 + a2) * a3;
    }

    /**
     * Plain long multiplication that wraps on overflow. The low 64 bits equal those of the
     * unsigned product, so the result also serves as an unsigned multiply.
     */
    public static long multiplyULong(long a, long b) {
        return a * b;
    }

    /**
     * The arguments come as value then key, the reverse of Bundle.putInt.
     */
    public static Bundle createBundle(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * The number comes first, so 5 and "px" give "5px".
     */
    public static String formatIntString(int value, String label) {
        return value + label;
    }

    /**
     * Unlike formatIntString, the label comes first, so "id=" and 7 give "id=7".
     */
    public static String formatLongString(long value, String label) {
        return new StringBuilder(label).append(value).toString();
    }

    public static String concatThree(String first, String middle, String last) {
        return new StringBuilder(first).append(middle).append(last).toString();
    }

    /**
     * Mutates the caller's builder and appends the number before the suffix. A builder holding
     * "a", suffix "b" and number 3 give "a3b", and the builder keeps that text.
     */
    public static String appendIntAndString(StringBuilder stringBuilder, String suffix, int number) {
        stringBuilder.append(number);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * The boolean is written as "true" or "false", followed by the char.
     */
    public static String appendBoolAndChar(StringBuilder stringBuilder, boolean value, char ch) {
        stringBuilder.append(value);
        stringBuilder.append(ch);
        return stringBuilder.toString();
    }

    /**
     * Builds middle, then number, then suffix, and returns the builder so callers can keep
     * appending.
     */
    public static StringBuilder buildIntStrings(int number, String middle, String suffix) {
        return new StringBuilder(middle).append(number).append(suffix);
    }

    /**
     * The append order is prefix, flag, middle1, number, middle2, which differs from the parameter
     * order.
     */
    public static StringBuilder buildMixed(String prefix, int number, String middle1, String middle2, boolean flag) {
        return new StringBuilder(prefix).append(flag).append(middle1).append(number).append(middle2);
    }

    /**
     * A null Integer is appended as the text "null".
     */
    public static StringBuilder buildWithInteger(String prefix, Integer number, String middle1, int number2, String middle2) {
        return new StringBuilder(prefix).append(number).append(middle1).append(number2).append(middle2);
    }

    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Runs the four statements in the given order. No transaction is opened here, so a failure on
     * a later statement leaves the earlier ones applied unless the caller wraps the call.
     */
    public static void execAll(SupportSQLiteDatabase db, String sql1, String sql2, String sql3, String sql4) {
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);
    }

    /**
     * Appends in place and returns nothing, so the caller reads the result from sb.
     */
    public static void appendAll(Integer number, String s1, String s2, String s3, StringBuilder sb) {
        sb.append(number);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    /**
     * Like the other log helpers, this joins prefix and message with no separator.
     */
    public static void logWarning(String prefix, String message, Logger logger, String tag) {
        logger.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logErrorMessage(String prefix, String message, String tag) {
        MyLog.error(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * A null exception message is appended as "null". The builder keeps the appended text after
     * logging.
     */
    public static void appendAndLog(Throwable e, StringBuilder sb, AbstractLogger logger, String tag) {
        sb.append(e.getMessage());
        logger.e(tag, sb.toString());
    }

    /**
     * Returns true for directories as well as files.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logErrorLine(String prefix, String message, String tag) {
        Log.e(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * When majorVersion is 2, id3 is ignored, so any id that matches the first three values is
     * accepted.
     */
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // The frames Mp3Extractor needs: COMM and MLLT (COM and MLL in ID3v2.2).
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2))
                || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    /**
     * Delegates sizing to the static ArrayFactory.create.
     */
    @Override
    public final Object get(int size) {
        return ArrayFactory.create(size);
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // Kind 14 reads a MediaItem, and every other kind falls through to its LiveConfiguration.
        switch (this.kind) {
            case 14:
                return com.google.android.exoplayer2.MediaItem.CREATOR.fromBundle(bundle);
            default:
                return com.google.android.exoplayer2.MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
        }
    }

    /**
     * Forwards each exposure straight to MyCreationFragment's static reporter.
     */
    @Override
    public final void onExposure(AIMagicClickInfo aIMagicClickInfo) {
        MyCreationFragment.reportThemeItemExposure(aIMagicClickInfo);
    }

    /**
     * The argument must be a UiModeManager. The int mode type comes back boxed.
     */
    @Override
    public final Object apply(Object uiModeManager) {
        return ((UiModeManager) uiModeManager).getCurrentModeType();
    }

    /**
     * shutdown stops new submissions but neither waits for nor cancels tasks already queued.
     */
    @Override
    public final void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }

    /**
     * Delegates to the library's DEFAULT listener, so the bundle is handled as that default does.
     */
    @Override
    public final Bundle onLoudnessParameterUpdate(Bundle bundle) {
        return LoudnessCodecController.LoudnessParameterUpdateListener.DEFAULT.onLoudnessParameterUpdate(bundle);
    }
}
