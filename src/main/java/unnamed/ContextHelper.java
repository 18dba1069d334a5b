/*
 * Static helpers that each make one Android call: converting sp to pixels, setting an AudioTrack
 * builder's context, and marking an EditText as a handwriting delegate. The four noOp methods have
 * empty bodies.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

public final class ContextHelper {
  public static float spToPx(float value, DisplayMetrics metrics) {
    // The value is scaled as scale-independent pixels using the given metrics.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics);
  }

  public static void applyContext(AudioTrack.Builder builder, Context context) {
    builder.setContext(context);
  }

  public static void enableHandwriting(EditText editText) {
    editText.setIsHandwritingDelegate(true);
  }
  public static void noOpD() {}
  public static void noOpB() {}
  public static void noOpC() {}
  public static void noOpT() {}
}
