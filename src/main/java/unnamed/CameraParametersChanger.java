/*
 * Hook that receives camera parameters and returns the parameters to apply.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraParametersChanger {
    Camera.Parameters changeCameraParameters(Camera.Parameters parameters);
}
