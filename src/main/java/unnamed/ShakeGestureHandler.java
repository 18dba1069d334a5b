/*
 * Reads the gesture entry from a params map and passes the matching zzebs value to the
 * ConfigSource given at construction.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzebs;

import java.util.Map;

public final class ShakeGestureHandler implements MapCallback {

  private final ConfigSource gestureSink;

  ShakeGestureHandler(ConfigSource gestureSink) {
    this.gestureSink = gestureSink;
  }

  @Override
  public final void onGesture(Map params) {
    String gesture = (String) params.get("gesture");
    // A missing or empty gesture leaves the sink untouched.
    if (!TextUtils.isEmpty(gesture)) {
      byte gestureIndex;
      int hashCode;
      label19:
      {
        // Each hash match is confirmed with equals, so a different string with the same hash still
        // falls through to -1.
        hashCode = gesture.hashCode();
        if (hashCode != 97520651) {
          if (hashCode == 109399814 && gesture.equals("shake")) {
            gestureIndex = 0;
            break label19;
          }
        } else if (gesture.equals("flick")) {
          gestureIndex = 1;
          break label19;
        }

        gestureIndex = -1;
      }

      ConfigSource sink;
      // Index 0 sets SHAKE, 1 sets FLICK, and any other non-empty string sets NONE.
      if (gestureIndex != 0) {
        sink = this.gestureSink;
        if (gestureIndex != 1) {
          sink.setGestureType(zzebs.NONE);
        } else {
          sink.setGestureType(zzebs.FLICK);
        }
      } else {
        sink = this.gestureSink;
        sink.setGestureType(zzebs.SHAKE);
      }
    }
  }
}
