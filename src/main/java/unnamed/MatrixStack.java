/*
 * Keeps 4x4 column-major float matrices for android.opengl.Matrix: a model matrix that starts as
 * identity, camera, view and projection matrices that start all zero, and a stack of saved model
 * copies. translate, rotate and scale change the model in place, the camera variants change
 * cameraMatrix, and frustum or ortho overwrite the projection. getFinalMatrix combines projection
 * × camera × model, while getMatrix ignores cameraMatrix and uses a fixed view. Every method locks
 * the instance, so calls from different threads are serialized.
 */
package unnamed;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.Stack;

public class MatrixStack {

    private float[] viewMatrix = new float[16];
    private float[] cameraMatrix = new float[16];
    private float[] modelMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    private float[] projectionMatrix = new float[16];
    private volatile Stack<float[]> matrixStack = new Stack<>();

    public synchronized void clearStack() {
        this.matrixStack.clear();
    }

    public synchronized void frustum(float left, float right, float bottom, float top, float zNear, float zFar) {
        Matrix.frustumM(this.projectionMatrix, 0, left, right, bottom, top, zNear, zFar);
    }

    public synchronized float[] getFinalMatrix() {
        float[] FinalMatrix =new float[16];
        Matrix.multiplyMM(FinalMatrix, 0, cameraMatrix, 0, modelMatrix, 0);
        // The product is copied first because multiplyMM gives undefined results when the output
        // array overlaps an input.
        Matrix.multiplyMM(FinalMatrix, 0, projectionMatrix, 0, Arrays.copyOf(FinalMatrix, 16), 0);
        return FinalMatrix;
    }

    public synchronized float[] getMatrix() {
        float[] ScrMatrix =new float[16];

        //默认相机的情况
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 10, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        // viewMatrix is rebuilt on every call with the eye at (0,0,10) looking at the origin, so
        // earlier camera settings have no effect here.
        Matrix.multiplyMM(ScrMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(ScrMatrix, 0, this.projectionMatrix, 0, Arrays.copyOf(ScrMatrix, 16), 0);
        return ScrMatrix;
    }

    public synchronized void ortho(float left, float right, float bottom, float top, float zNear, float zFar) {
        Matrix.orthoM(this.projectionMatrix, 0, left, right, bottom, top, zNear, zFar);
    }

    public synchronized void popMatrix() {
        // An empty stack first gets a copy of the current model pushed onto it, so popping then
        // leaves the model values unchanged instead of throwing EmptyStackException.
        if (this.matrixStack.empty()) {
            pushMatrix();
        }
        this.modelMatrix = this.matrixStack.pop();
    }

    public synchronized void pushMatrix() {
        // A copy is stored so that later in-place transforms do not alter the saved entry.
        this.matrixStack.push(Arrays.copyOf(this.modelMatrix, 16));
    }

    public synchronized void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(this.modelMatrix, 0, angle, x, y, z);
    }

    public synchronized void rotateCamera(float angle, float x, float y, float z) {
        Matrix.rotateM(this.cameraMatrix, 0, angle, x, y, z);
    }

    public synchronized void scale(float x, float y, float z) {
        Matrix.scaleM(this.modelMatrix, 0, x, y, z);
    }


    public synchronized void setCamera(float cameraX, float cameraY, float cameraZ, float lookX, float lookY, float lookZ, float upX, float upY, float upZ) {
        // Until this is called cameraMatrix is all zero, so rotateCamera and translateCamera keep
        // it zero and getFinalMatrix returns zeros.
        Matrix.setLookAtM(cameraMatrix, 0, cameraX, cameraY, cameraZ, lookX, lookY, lookZ, upX, upY, upZ);
    }

    public synchronized void translate(float x, float y, float z) {
        Matrix.translateM(this.modelMatrix, 0, x, y, z);
    }

    public synchronized void translateCamera(float x, float y, float z) {
        Matrix.translateM(this.cameraMatrix, 0, x, y, z);
    }


}
