/*
 * Draws up to two image layers with OpenGL ES 2.0 as a parallax view, one after the other over the
 * same square mesh. onSurfaceCreated links the program, sets uniforms, reads the screen size and
 * caps textureCount at two. onSurfaceChanged sets the viewport and an orthographic projection in
 * tempMatrix. Each frame, every layer gets its own texture, z value and placement from layerInfos,
 * plus a camera whose position comes from tiltValue and translationValue. setTranslation and
 * setRotation update that shared state between frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WindowParallaxRenderer extends ParallaxBaseRender {
    public static final String TAG = "WindowParallaxRender";
    /**
     * Six (u, v) pairs, one for each vertex in vertexCoords.
     */
    float[] textureCoords;
    /**
     * Six (x, y, z) vertices: the centre first, then the corners from bottom-left going
     * anticlockwise, ending again at bottom-left to close the shape.
     */
    float[] vertexCoords;

    public WindowParallaxRenderer(Context context) {
        super(context, ShaderSources.WINDOW_VERTEX_SHADER, ShaderSources.WINDOW_FRAGMENT_SHADER);
        this.vertexCoords = new float[]{0.0f, 0.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f};
        // The centre maps to (0.5, 0.5). Vertex y = -1 maps to v = 1 and y = 1 maps to v = 0, so
        // the image's first row is drawn at the top.
        this.textureCoords = new float[]{0.5f, 0.5f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        setupBuffer();
        // One texture handle per layer; onDrawFrame indexes this array by layer, which the cap of
        // two in onSurfaceCreated keeps in range.
        this.textureHandles = new int[2];
        // The z value per layer sent to the shader: layer 0 gets -3.0 and layer 1 gets -1.5 until
        // setPositionZ changes them.
        this.matrix = new float[]{-3.0f, -1.5f};
    }

    @Override // unnamed.ParallaxBaseRender
    public void setupBuffer(FloatBuffer floatBuffer, int size, float[] fArr) {
        super.setupBuffer(floatBuffer, size, fArr);
    }

    @Override // unnamed.ParallaxBaseRender
    public void getWindowWH() {
        super.getWindowWH();
    }

    @Override // unnamed.ParallaxBaseRender
    public void setBitmap(ArrayList arrayList) {
        super.setBitmap(arrayList);
    }

    @Override // unnamed.ParallaxBaseRender
    public void setLayerInfo(ArrayList arrayList) {
        super.setLayerInfo(arrayList);
    }

    public void setupBuffer() {
        float[] fArr = this.vertexCoords;
        // Direct buffer of 4 bytes per float in native byte order, as GL reads it without copying.
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(fArr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer = asFloatBuffer;
        // After put, the position sits at the end, so it is reset to 0 below so that GL reads from
        // the first float.
        asFloatBuffer.put(this.vertexCoords);
        ((Buffer) this.vertexBuffer).position(0);
        float[] fArr2 = this.textureCoords;
        FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(fArr2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer = asFloatBuffer2;
        asFloatBuffer2.put(this.textureCoords);
        ((Buffer) this.texCoordBuffer).position(0);
    }

    public void setTranslation(float offsetDelta, float tiltDelta, float tiltAngle, float translationAngle) {
        setTranslation(offsetDelta, tiltDelta);
        setRotation(tiltAngle, translationAngle);
    }

    @Override // unnamed.ParallaxBaseRender
    public void setRotation(float tiltAngle, float translationAngle) {
        // Java's float % keeps the sign of the dividend: 370 becomes 10 and -370 becomes -10, so
        // both values stay strictly between -360 and 360.
        this.tiltValue = tiltAngle % 360.0f;
        this.translationValue = translationAngle % 360.0f;
    }

    public void setPositionZ(float z, int layer) {
        // layer must be 0 or 1, or the array access throws.
        this.matrix[layer] = z;
    }

    @Override // unnamed.ParallaxBaseRender
    public void setTranslation(float offsetDelta, float tiltDelta) {
        float oldOffset = this.currentOffset;
        float deltaScale = this.minDelta;
        float newOffset = deltaScale * offsetDelta;
        // Accumulates the offset and clamps it to ±0.2. For example, currentOffset 0.15 plus a
        // scaled step of 0.1 gives 0.25, which is stored as 0.2. A sum of -0.25 is stored as -0.2.
        if (Math.abs(oldOffset + newOffset) <= 0.2f) {
            newOffset += this.currentOffset;
        } else {
            newOffset = Math.copySign(0.2f, oldOffset + newOffset);
        }
        this.currentOffset = newOffset;

        float oldTilt = this.currentTilt;
        float stepScale = this.minStep;
        float newTilt = stepScale * tiltDelta;
        // The tilt accumulates the same way but is clamped to ±speed instead of a fixed bound.
        if (Math.abs(oldTilt + newTilt) <= this.speed) {
            newTilt += this.currentTilt;
        } else {
            newTilt = Math.copySign(this.speed, oldTilt + newTilt);
        }
        this.currentTilt = newTilt;
    }

    @Override // unnamed.ParallaxBaseRender
    public void setmCount(int count) {
        super.setmCount(count);
    }

    @Override // unnamed.ParallaxBaseRender
    public void setTexture() {
        super.setTexture();
    }

    @Override // unnamed.ParallaxBaseRender
    public void updateTexture(Bitmap bitmap, int index) {
        super.updateTexture(bitmap, index);
    }

    @Override // unnamed.ParallaxBaseRender
    public boolean onSurfaceCreated() {
        AbstractLogger.getInstance().i(TAG, "onSurfaceCreated");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        setupProgram();
        setUniform();
        getWindowWH();
        int count = this.textureCount;
        if (count <= 2) {
            return true;
        }
        // This leaves exactly 2; for example, a count of 5 becomes 5 - 3 = 2.
        this.textureCount = count - (count - 2);
        return true;
    }

    public void setupProgram() {
        AbstractLogger.getInstance().i(TAG, "setupProgram");
        int compileVertexShader = ShaderUtils.compileVertexShader(this.sFilePath);
        int compileFragmentShader = ShaderUtils.compileFragmentShader(this.sResourcePath);
        int linkProgram = ShaderUtils.linkProgram(compileVertexShader, compileFragmentShader);
        this.programHandle = linkProgram;
        GLES20.glUseProgram(linkProgram);
        AbstractLogger.getInstance().d(TAG, "vert:" + compileVertexShader + " frag:" + compileFragmentShader + " pro:" + this.programHandle);
        setTexture();
    }

    @Override // unnamed.ParallaxBaseRender
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // unnamed.ParallaxBaseRender
    public void onSurfaceChanged() {
        AbstractLogger.getInstance().i(TAG, "onSurfaceChanged");
        // Uses the size read by getWindowWH in onSurfaceCreated, not the width and height that GL
        // passes to the callback.
        GLES20.glViewport(0, 0, this.screenWidth, this.screenHeight);
        if (this.screenWidth > this.screenHeight) {
            // Maps x and y from -1 to 1 and keeps depth from -20 to 20, so the z values in matrix
            // stay inside the view.
            Matrix.orthoM(this.tempMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, -20.0f, 20.0f);
        } else {
            Matrix.orthoM(this.tempMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, -20.0f, 20.0f);
        }
    }

    @Override // unnamed.ParallaxBaseRender
    public void onDrawFrame() {
        GLES20.glClear(16384);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Layers are drawn in index order, so layer 1 is painted over layer 0.
        for (int layer = 0; layer < this.textureCount; layer++) {
            // From the second layer on, a blend function is set so the upper layer combines with
            // what is already drawn.
            if (layer == 1) {
                GLES20.glEnable(3042);
                GLES20.glBlendFunc(770, 771);
            }
            GLES20.glBindTexture(3553, this.textureHandles[layer]);
            updateParameter(layer);
            // Draws all six vertices from the buffers built in setupBuffer.
            GLES20.glDrawArrays(6, 0, 6);
            GLES20.glBindTexture(3553, 0);
        }
        GLES20.glEnable(3042);
    }

    private void updateParameter(int layer) {
        GLES20.glUniform1f(this.zUniformLocation, this.matrix[layer]);
        // layerInfos must hold at least textureCount entries, or get throws here.
        GLES20.glUniform1f(this.xUniformLocation, this.layerInfos.get(layer).normalizedX);
        GLES20.glUniform1f(this.yUniformLocation, this.layerInfos.get(layer).normalizedY);
        GLES20.glUniform1f(this.sxUniformLocation, this.layerInfos.get(layer).normalizedWidth);
        GLES20.glUniform1f(this.syUniformLocation, this.layerInfos.get(layer).normalizedHeight);
        float eyeX = (this.translationValue / 360.0f);
        float eyeY = -(this.tiltValue / 360.0f);
        // The eye lies on a sphere of radius √10 around the origin. With translationValue 90 and
        // tiltValue 0, the eye is at x = 0.25, y = 0 and z = √(10 − 0.0625) ≈ 3.152. Because both
        // values stay below 360 in size, the value under the root stays above 8.
        float eyeZ = (float) Math.sqrt(10.0d - Math.pow(this.translationValue / 360.0f, 2.0d) - Math.pow(this.tiltValue / 360.0f, 2.0d));
        float[] fArr = this.mvpMatrix;
        Matrix.setLookAtM(fArr, 0, eyeX, eyeY, eyeZ, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        float[] fArr2 = this.mvpMatrix;
        // The projection from onSurfaceChanged is applied after the look-at view to give the
        // matrix sent to the shader.
        Matrix.multiplyMM(fArr2, 0, this.tempMatrix, 0, fArr2, 0);
        GLES20.glUniformMatrix4fv(this.matrixUniformLocation, 1, false, this.mvpMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // The width and height passed in are ignored; onSurfaceChanged() uses the stored screen
        // size.
        onSurfaceChanged();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // A frame is drawn only while enabled.
        if (this.enabled) {
            onDrawFrame();
        }
    }
}
