package unnamed;

import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * The camera of the scene's GL views. It stands on a sphere of radius distance about the origin
 * (at the origin while distance is not above 0, as in the panorama) and looks along a direction.
 * rotatePosition moves it over the sphere, still looking at the origin (at the origin it turns
 * the look instead); rotateCamera turns the look where it stands. Angles are in radians.
 */
public class Camera2 {
    private static final double MAX_PITCH = Math.toRadians(89);
    /** The radius; -1 until set, which lets a model fit it. */
    public float distance = -1;
    /** 0: touch drags move the camera over the sphere; else they turn its look. */
    public int rotateMode;
    private double posYaw;
    private double posPitch;
    private double lookYaw = Math.PI;
    private double lookPitch;

    private static double clampPitch(double pitch) {
        return Math.max(-MAX_PITCH, Math.min(MAX_PITCH, pitch));
    }

    /** Looks along (x, y, z). */
    public void setLookAt(float x, float y, float z) {
        lookYaw = Math.atan2(x, z);
        lookPitch = clampPitch(Math.atan2(y, Math.hypot(x, z)));
    }

    /** Stands at radius r, looking at the origin. */
    public void setCameraRadius(float r) {
        distance = r;
        aimAtOrigin();
    }

    private void aimAtOrigin() {
        if (distance > 0) {
            lookYaw = posYaw + Math.PI;
            lookPitch = -posPitch;
        }
    }

    public void rotatePosition(double xRadian, double yRadian) {
        if (distance > 0) {
            posYaw += xRadian;
            posPitch = clampPitch(posPitch + yRadian);
            aimAtOrigin();
        } else {
            rotateCamera(xRadian, yRadian);
        }
    }

    public void rotateCamera(double xRadian, double yRadian) {
        lookYaw += xRadian;
        lookPitch = clampPitch(lookPitch + yRadian);
    }

    /** The view matrix (column-major 4x4). */
    public FloatBuffer getCameraMatrix() {
        float r = Math.max(0, distance);
        float eyeX = (float) (r * Math.cos(posPitch) * Math.sin(posYaw));
        float eyeY = (float) (r * Math.sin(posPitch));
        float eyeZ = (float) (r * Math.cos(posPitch) * Math.cos(posYaw));
        float dirX = (float) (Math.cos(lookPitch) * Math.sin(lookYaw));
        float dirY = (float) Math.sin(lookPitch);
        float dirZ = (float) (Math.cos(lookPitch) * Math.cos(lookYaw));
        float[] m = new float[16];
        Matrix.setLookAtM(m, 0, eyeX, eyeY, eyeZ, eyeX + dirX, eyeY + dirY, eyeZ + dirZ, 0, 1, 0);
        return FloatBuffer.wrap(m);
    }
}
