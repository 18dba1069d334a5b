/*
 * Drives a GLSurfaceView. On surface creation it clears to transparent, turns on depth testing and
 * builds every drawable's program, logging each failure without stopping the others. On resize it
 * rebuilds the projection into public static fields shared by all instances. Each frame clears
 * colour and depth, then draws in insertion order.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.quadetia.opengl.GLDrawable;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the GL views: builds each object's program once the surface exists, keeps the shared
 * perspective projection in step with the surface size and draws the objects in the order added.
 */
public class RenderConfig2 implements GLSurfaceView.Renderer {
    private static final String TAG = "RenderConfig";
    private static final float NEAR = 0.1f;
    private static final float FAR = 1000f;

    public static float mCameraFovDegree = 60f;
    public static float mScreenAspectRatio = 1f;
    /**
     * Holds sixteen zeros until onSurfaceChanged first runs; it is then replaced by a new buffer,
     * not written in place.
     */
    public static FloatBuffer mProjectionMatrixbuffer = FloatBuffer.wrap(new float[16]);

    private final ArrayList<GLDrawable> objects = new ArrayList<>();

    public void addGLObject(GLDrawable drawable) {
        objects.add(drawable);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        for (GLDrawable drawable : objects) {
            try {
                drawable.initProgram();
            } catch (Exception e) {
                Log.e(TAG, "initProgram failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A zero height would divide by zero, so the ratio falls back to 1; e.g. 1080 by 1920
        // gives 0.5625.
        mScreenAspectRatio = height == 0 ? 1f : (float) width / height;
        float[] projection = new float[16];
        Matrix.perspectiveM(projection, 0, mCameraFovDegree, mScreenAspectRatio, NEAR, FAR);
        mProjectionMatrixbuffer = FloatBuffer.wrap(projection);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // With depth testing on, nearer fragments win whatever order the objects were added in.
        for (GLDrawable drawable : objects) {
            drawable.draw(gl);
        }
    }
}
