/*
 * Isolates the API 31 permitUnsafeIntentLaunch call; @DoNotInline keeps it out of callers, which
 * must check the SDK version first.
 */
package unnamed;

import android.os.StrictMode;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

@RequiresApi(31)
final class VmPolicyCompat {
  @DoNotInline
  static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(
      StrictMode.VmPolicy.Builder builder) {
    return builder.permitUnsafeIntentLaunch();
  }
}
