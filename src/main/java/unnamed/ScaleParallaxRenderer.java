/*
 * Draws up to three layered textures as full-screen quads with OpenGL ES 2.0, shifting and scaling
 * each layer by the current rotation angles to give a parallax effect. Surface creation compiles
 * and links the shaders, calls setTexture, reads uniform locations and caps textureCount at 3;
 * surface change sets the viewport and an orthographic base matrix in tempMatrix. Each frame binds
 * each layer's texture, uploads that layer's uniforms and MVP matrix through updateParameter, then
 * draws a six-vertex triangle fan. setRotation sets tiltValue and translationValue, which drive
 * every per-layer offset, scale and the base layer's alpha.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ScaleParallaxRenderer extends ParallaxBaseRender {

    private int alphaLocation;
    private int fuzzyLocation;

    /**
     * Triangle fan: the centre vertex first, then the four corners of the [-1,1] square, with the
     * bottom-left corner repeated to close the fan; six vertices of three floats, matching the
     * draw count of 6.
     */
    float [] vertexCoords = {
            0.0f,0.0f,0.0f,
            -1f, -1f,0f,
            1f, -1f,0f,

            1f, 1f, 0f,
            -1f,1f, 0f,
            -1f,-1f,0f
    };

    /**
     * Paired in order with vertexCoords: the centre samples (0.5,0.5) and v is flipped, so vertex
     * (-1,-1) samples (0,1).
     */
    float [] texCoords1 = {
            0.5f,0.5f,
            0f,1f,
            1f,1f,
            1f,0f,
            0f,0f,
            0f,1f

    };

    private int radiusLocation;

    private int rotateRateLocation;

    private int texSizeLocation;

    /**
     * Divided by screenWidth and screenHeight before upload, so the shader gets one value per
     * axis.
     */
    public float  blur = 0;
    public float  radius = 0.5f;
    public float rotateRate = 5f;

    private int blurXLocation;

    private int blurYLocation;

    public static final String TAG = "ScaleParallaxRender";

    /**
     * Layer size is 1 - (translationValue/360) * scales[i]; with translationValue 36, layer 1
     * becomes 1 - 0.1 * -1.2 = 1.12 and layer 2 becomes 0.88, while layer 0 stays at 1.
     */
    private float scales[] = {0.0f,-1.2f, 1.2f};
    /**
     * Horizontal shift weights: transX = translations[i] * -(translationValue/360), so
     * translationValue 36 moves layer 1 by -0.13 and layer 2 by 0.1, leaving layer 0 in place.
     */
    private float translations[] = {0.0f,1.3f, -1f};

    public ScaleParallaxRenderer(Context context){
        super(context,ShaderSources.SCALE_VERTEX_SHADER,ShaderSources.SCALE_FRAGMENT_SHADER);
        setupBuffer();
        textureHandles = new int[3];
        // One value per layer, uploaded as the z uniform; three entries match the textureCount cap
        // of 3.
        matrix = new float[]{-0.5f,0,0.5f};
    }

    @Override
    public void onDrawFrame() {
        // Unlike the GL10 overload this ignores enabled and does not enable blending up front, so
        // blending turns on only when updateParameter reaches layer 2.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0,0,0,1f);
        for (int i=0;i<textureCount;i++){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[i]); //绑定纹理
            updateParameter(i);  //更新参数
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // Turned off at frame end, so each frame starts without blending until layer 2 enables it
        // again.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // While not enabled, nothing is cleared or drawn.
        if (enabled) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Blending is on for every layer here; updateParameter sets the source-alpha blend
            // function only at layer 2, so earlier layers use whatever function is current.
            GLES20.glEnable(GLES20.GL_BLEND);
            for (int i=0;i<textureCount;i++){
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[i]);
                updateParameter(i);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
     * Must run after the layer's texture is bound and before its draw call; index must stay below
     * the length of matrix, translations and scales, three entries by default.
     */
    private void updateParameter(int index){

        GLES20.glUniform1f(zUniformLocation,matrix[index]);
        GLES20.glUniform1f(xUniformLocation,layerInfos.get(index).normalizedX);
        GLES20.glUniform1f(yUniformLocation,layerInfos.get(index).normalizedY);
        GLES20.glUniform1f(sxUniformLocation,layerInfos.get(index).normalizedWidth);
        GLES20.glUniform1f(syUniformLocation,layerInfos.get(index).normalizedHeight);

        GLES20.glUniform1f(radiusLocation,radius);
        GLES20.glUniform1f(rotateRateLocation,rotateRate);

        // Blur becomes a fraction of the surface size per axis, e.g. blur 10 on 1080x1920 gives
        // about 0.0093 and 0.0052.
        GLES20.glUniform1f(blurXLocation,blur/screenWidth);
        GLES20.glUniform1f(blurYLocation,blur/screenHeight);
        if (index==0){
            // Only the base layer gets a non-zero alpha: translationValue converted from degrees
            // with 3.14 as pi, so 90 gives about 1.57.
            GLES20.glUniform1f(alphaLocation, translationValue *3.14f*2/360);
            GLES20.glUniform2f(texSizeLocation,layerInfos.get(0).normalizedWidth,layerInfos.get(0).normalizedHeight);

        }else {
            GLES20.glUniform1f(alphaLocation,0);
        }
        if (index==2){
            // Layer 2 draws with fuzzy at 1 and source-alpha blending, so it composites over the
            // layers drawn before it.
            GLES20.glUniform1f(fuzzyLocation, 1.0f);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        else {
            GLES20.glUniform1f(fuzzyLocation, 0.0f);
        }
        float transX = translations[index] * -(translationValue / 360);
        // The vertical shift is the same for every layer, e.g. a tilt of 18 moves all layers by
        // 0.05.
        float transY = tiltValue / 360;
        // translateM writes the translated tempMatrix into mvpMatrix, so each layer starts from
        // the orthographic base instead of the previous layer's transform; scaleM then scales
        // mvpMatrix in place.
        Matrix.translateM(mvpMatrix, 0, tempMatrix, 0, transX, transY, 0);
        float currentScale = translationValue / 360;
        float scale = scales[index];
        Matrix.scaleM(mvpMatrix, 0, 1 - currentScale * scale, 1 - currentScale * scale, 1);
        GLES20.glUniformMatrix4fv(matrixUniformLocation, 1, false, mvpMatrix, 0);
    }

    /**
     * Both arrays are kept by reference and read at indices 0 to 2 here and in updateParameter, so
     * each needs at least three entries.
     */
    public void setParams(float []trans,float []arr){
        this.translations = trans;
        this.scales = arr;
        AbstractLogger.getInstance().info(TAG,"trans:"+translations[0]+" "+ translations[1]+" "+translations[2]);
        AbstractLogger.getInstance().info(TAG,"trans:"+ scales[0]+" "+ scales[1]+" "+ scales[2]);
    }
    @Override
    public void onSurfaceChanged() {
        AbstractLogger.getInstance().info(TAG,"onSurfaceChanged");
        GLES20.glViewport(0,0,screenWidth,screenHeight);
        // With bounds of -1 to 1 on every axis, this keeps x and y unchanged for the [-1,1] quad
        // and only flips z.
        Matrix.orthoM(tempMatrix,0, -1, 1, -1, 1, -1, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The passed width and height are ignored; the viewport uses screenWidth and screenHeight
        // from getWindowWH.
        onSurfaceChanged();
    }

    @Override
    public boolean onSurfaceCreated() {
        AbstractLogger.getInstance().info(TAG,"onSurfaceCreated");
        GLES20.glClearColor(0, 0, 0, 1);
        // setupProgram must come before setUniform, because uniform locations are read from the
        // linked programHandle.
        setupProgram();
        getWindowWH();
        setUniform();
        // Capped because textureHandles, matrix and the default translations and scales arrays
        // hold three entries each.
        if(textureCount > 3){
            textureCount = 3;
        }
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        onSurfaceCreated();
    }

    @Override
    public void setUniform() {
        super.setUniform();
        // A name absent from the linked shader yields location -1, and glUniform calls on -1 are
        // ignored by GL.
        alphaLocation = GLES20.glGetUniformLocation(programHandle,"alpha");
        rotateRateLocation =  GLES20.glGetUniformLocation(programHandle,"rotateRate");
        radiusLocation =  GLES20.glGetUniformLocation(programHandle,"radius");
        texSizeLocation = GLES20.glGetUniformLocation(programHandle,"texSize");
        fuzzyLocation = GLES20.glGetUniformLocation(programHandle, "fuzzy");

        blurXLocation = GLES20.glGetUniformLocation(programHandle,"blurX");
        blurYLocation = GLES20.glGetUniformLocation(programHandle,"blurY");
    }

    public void setRadius(float r){
        radius = r;
    }

    public void setRotateRate(float rate){
        rotateRate = rate;
    }

    @Override
    public void setRotation(float xAngle, float yAngle) {
        // Java % keeps the sign, so -370 becomes -10 and both values stay between -360 and 360
        // exclusive.
        tiltValue =  (xAngle%360);
        translationValue = (yAngle%360);
    }

    public void setmBlur(float blur) {
        this.blur = blur;
    }

    public void setupBuffer() {
        // Four bytes per float in native order so GL reads the values as laid out, with position
        // reset to 0 so reads start at the first element.
        vertexBuffer = ByteBuffer.allocateDirect(4* vertexCoords.length)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(4* texCoords1.length)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        texCoordBuffer.put(texCoords1);
        ((Buffer) texCoordBuffer).position(0);
    }

    public void setupProgram() {
        AbstractLogger.getInstance().info(TAG,"setupProgram:" + (sFilePath == null));
        int vertShader = ShaderUtils.compileVertexShader(sFilePath);
        int fragShader = ShaderUtils.compileFragmentShader(sResourcePath);
        programHandle = ShaderUtils.linkProgram(vertShader, fragShader);
        // Made current before setTexture, so texture setup and later uniform uploads apply to this
        // program.
        GLES20.glUseProgram(programHandle);
        AbstractLogger.getInstance().debug(TAG,"vert:"+vertShader +" frag:"+fragShader+" pro:"+programHandle);
        setTexture();
    }

    @Override
    public void setTranslation(float offsetX, float offsetY){
        // If the magnitude would go past 0.2, the value is held at 0.2 with the same sign.
        currentOffset = Math.abs(currentOffset + offsetX * minDelta) <= 0.2f ? currentOffset + offsetX * minDelta : (currentOffset + offsetX * minDelta < 0 ? -0.2f : 0.2f);
        // Same clamp with speed as the bound; e.g. currentOffset 0.15 plus a step of 0.1 gives
        // 0.25, held at 0.2, and a tilt sum of -0.7 with speed 0.5 gives -0.5.
        currentTilt = Math.abs(currentTilt + offsetY * minStep) <= speed ? currentTilt + offsetY * minStep : (currentTilt + offsetY * minStep < 0 ? -speed : speed);

    }

    /**
     * Applies the clamped offset step first, then replaces both rotation angles; the two steps
     * write separate fields.
     */
    public void setTranslation(float offsetX, float offsetY, float xAngle, float yAngle){
        setTranslation(offsetX, offsetY);
        setRotation(xAngle, yAngle);
    }


}
