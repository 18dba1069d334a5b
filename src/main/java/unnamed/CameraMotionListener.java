/*
 * Callback for timestamped camera rotation samples and for reset notifications.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface CameraMotionListener {
  void onCameraMotion(long timeUs, float[] rotation);
  void onCameraMotionReset();
}
