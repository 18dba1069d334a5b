package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.hihonor.hm.msgcenter.utils.MsgCenterLogPrinter;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.IOException;
import java.util.List;


import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * One instance serves several unrelated callback interfaces. Only fromBundle reads type; every
 * other override ignores it. The membercard HTTP log and the landing page's system-params callback,
 * which nothing of the tree builds an instance for, stand in CompositeCallbacksOtherCases.java (left out).
 */
public final class CompositeCallbacks implements ValueValidator,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    com.google.android.exoplayer2.Bundleable.Creator, ArrayFactory, Id3Decoder.FramePredicate {

  public final int type;

  public CompositeCallbacks(int type) {
    this.type = type;
  }

  /** Computes base - (value - fromRangeStart) * scale. */
  public static float scaleOffset(
      float value, float fromRangeStart, float scale, float base) {
    // Example: value 5, fromRangeStart 2, scale 0.5, base 10 gives 10 - 3 * 0.5 = 8.5.
    return base - (value - fromRangeStart) * scale;
  }

  /** Computes base - a * b * c * d. */
  public static float subtractProduct(
      float a, float b, float c, float d, float base) {
    return base - a * b * c * d;
  }

  /** Returns the varint size of value plus the three given sizes. */
  public static int computeMessageSize(int value, int size1, int size2, int size3) {
    // The value is sized as an unsigned 32-bit varint, so any negative int counts as 5 bytes.
    // Example: value 300 takes 2 bytes, so with sizes 1, 2 and 3 the result is 8.
    return CodedOutputStream.computeUInt32SizeNoTag(value)
        + size1
        + size2
        + size3;
  }

  /** Reads the ASN1Integer at index of the sequence and returns it as int. */
  public static int readIntAt(ASN1Sequence seq, int index) {
    // intValueExact throws ArithmeticException when the encoded integer does not fit in an int,
    // rather than truncating it.
    return ASN1Integer.getInstance(seq.getObjectAt(index)).intValueExact();
  }

  /** Concatenates prefix and int value. */
  public static String formatIntSuffix(int value, String prefix) {
    return new StringBuilder(prefix).append(value).toString();
  }

  /** Concatenates prefix + long + suffix. */
  public static String concatLong(long value, String prefix, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix).toString();
  }

  /** Appends long then string to StringBuilder. */
  public static String appendLongAndString(long value, String s, StringBuilder sb) {
    // This mutates the caller's builder. The return value is its whole contents, not just the two
    // appended parts.
    sb.append(value);
    sb.append(s);
    return sb.toString();
  }

  /** Concatenates prefix and exception. */
  public static String concatException(String prefix, IOException value) {
    return new StringBuilder(prefix).append(value).toString();
  }

  /** Concatenates 5 strings. */
  public static String concatStrings(String a, String b, String c, String d, String e) {
    return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
  }

  /** Appends long then char. */
  public static String appendLongAndChar(StringBuilder sb, long value, char ch) {
    sb.append(value);
    sb.append(ch);
    return sb.toString();
  }

  /** Appends two strings. */
  public static String appendStrings(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  /** Appends Throwable.message. */
  public static String appendErrorMessage(Throwable t, StringBuilder sb) {
    // A null message is appended as the text "null".
    sb.append(t.getMessage());
    return sb.toString();
  }

  /** Appends list.size(). */
  public static String appendListSize(List<?> list, StringBuilder sb) {
    sb.append(list.size());
    return sb.toString();
  }

  /** Builds prefix + int + separator + int + suffix. */
  public static StringBuilder buildMixedString(
      String prefix, int intVal1, String sep, int intVal2, String suffix) {
    return new StringBuilder(prefix)
        .append(intVal1)
        .append(sep)
        .append(intVal2)
        .append(suffix);
  }

  /** Appends 2 ints and 2 strings. */
  public static void appendMixed(
      int intVal1, int intVal2, String str1, String str2, StringBuilder sb) {
    sb.append(intVal1);
    sb.append(str1);
    sb.append(intVal2);
    sb.append(str2);
  }

  /** Writes int then Integer to Parcel. */
  public static void writeIntPair(Parcel p, int i1, Integer i2) {
    p.writeInt(i1);
    // i2 is unboxed here, so a null Integer throws NullPointerException after i1 has already been
    // written.
    p.writeInt(i2);
  }

  /** Sets error code from Throwable and sets status code. */
  public static void recordError(Exception e, NBSTransactionState state, int errorCode, int statusCode) {
    // The error code and text are set before the status code. The text comes from e.toString(), so
    // it includes the exception class.
    state.setErrorCode(errorCode, e.toString());
    state.setStatusCode(statusCode);
  }

  /** Appends Throwable message and logs. */
  public static void logException(Exception e, StringBuilder sb, String tag) {
    sb.append(e.getMessage());
    // The logged text includes whatever the caller's builder already held.
    DownloadFileLog.e(tag, sb.toString());
  }

  /** Logs error with IllegalStateException. */
  public static void logIllegalState(
      String prefix, IllegalStateException e, MsgCenterLogPrinter loggerInstance, String tag) {
    // Appending the exception uses its toString(), so the log shows the class name as well as the
    // message.
    loggerInstance.e(tag, new StringBuilder(prefix).append(e).toString());
  }

  /** Logs info with prefix and message. */
  public static void logInfo(String prefix, String message, String tag) {
    Log.i(tag, new StringBuilder(prefix).append(message).toString());
  }

  /** Appends boolean and three strings. */
  public static void appendBooleanStrings(
      String str1, String str2, String label, StringBuilder sb, boolean value) {
    sb.append(value);
    sb.append(str1);
    sb.append(str2);
    sb.append(label);
  }

  @Override // ShapeAppearanceModel.CornerSizeUnaryOperator
  public CornerSize apply(CornerSize value) {
    // As MaskableFrameLayout does for its mask: absolute corner sizes are clamped.
    if (value instanceof AbsoluteCornerSize) {
      return ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) value);
    }
    return value;
  }

  @Override // Id3Decoder.FramePredicate
  public boolean evaluate(int byteArrayNo, int number, int length, int byteArrayLength, int value) {
    // The frames Mp3Extractor needs: COMM and MLLT (COM and MLL in ID3v2.2).
    return (number == 67 && length == 79 && byteArrayLength == 77 && (value == 77 || byteArrayNo == 2))
        || (number == 77 && length == 76 && byteArrayLength == 76 && (value == 84 || byteArrayNo == 2));
  }

  @Override // g.a_2
  public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
    // Only types 16 and 17 choose their own creators. Every other type falls back to
    // MediaMetadata.
    switch (this.type) {
      case 16:
        return com.google.android.exoplayer2.MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle);
      case 17:
        return com.google.android.exoplayer2.MediaItem.RequestMetadata.CREATOR.fromBundle(bundle);
      default:
        break;
    }
    return MediaMetadata.CREATOR.fromBundle(bundle);
  }

  @Override // ArrayFactory
  public Object get(int size) {
    return ArrayFactory.create(size);
  }

  @Override // ValueValidator
  public boolean isValid(Object value) {
    // The argument is cast to String, so a value of any other type throws ClassCastException.
    // An empty string is not valid.
    return ((String) value).length() >= 1;
  }

}
