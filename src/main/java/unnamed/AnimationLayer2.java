/*
 * Draws one textured quad with its own OpenGL ES 3 program and steps it through timed frame
 * images. create builds the buffers and shaders and uploads the first bitmap, and drawSelf draws a
 * six-vertex fan. start shows frame 0 and posts frameRunnable, which starts the clock. Each
 * timeRun call then lets onCurTime decode the matching frame on a new thread and hand it to the
 * engine's main handler. changeSource turns that pending bitmap into a new texture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quadetia.engine.EngineUtil;
import com.quadetia.view.layer.LayerGlThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class AnimationLayer2 {
    public static final String TAG = "Layer";
    private EngineUtil engine;
    private Expression2 z;
    private String sourcePath;
    private float posX;
    private float posY;
    private float scaleX;
    private float scaleY;
    /**
     * This matrix is uploaded on each draw. While it is null, drawSelf skips all uniform and
     * texture setup.
     */
    private float[] matrix;
    private int program;
    private int textureId;
    /**
     * onCurTime picks the highest index whose startTime has passed, so with ascending start times
     * it picks the current frame.
     */
    private ArrayList<FrameInfo> frameList;
    /**
     * This is how many milliseconds frameRunnable waits before it starts the clock, after start
     * and after resume.
     */
    private final long delay;
    private Expression2 width;
    private Expression2 height;
    private boolean staticCondition;
    private float blur;

    public AnimationLayer2(EngineUtil engine, String source, Expression2 z, long delay, int srcRepeatTime) {
        this.engine = engine;
        this.sourcePath = source;
        this.z = z;
        this.delay = delay;
        this.srcRepeatTime = srcRepeatTime;
        // A Handler made with no arguments binds to the Looper of the thread that builds this
        // layer, so frameRunnable runs on that thread.
        handler = new Handler();
    }

    private int matrixLocation;
    private int textureUnitLocation;

    private int positionLocation;
    private int texCoordLocation;
    private int xLocation;
    private int yLocation;
    private int scaleXLocation;
    private int scaleYLocation;
    private int blurLocation;

    /**
     * Each texture coordinate pairs with the vertex at the same place. v runs opposite to y, so
     * vertex (-1,-1) samples (0,1).
     */
    private final float[] TEXTURE_COORDS = new float[]{
            0.5f, 0.5f,// center
            0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0f,
            0f, 0f,
            0f, 1.0f,
    };

    /**
     * The fan runs from the centre through the four corners and repeats (-1,-1) at the end to
     * close it, six vertices in all, as glDrawArrays expects.
     */
    private final float[] VERTEX_COORDS = new float[]{
            0f, 0f,// center
            -1, -1,
            1, -1,
            1, 1,
            -1, 1,
            -1, -1,
    };

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    /**
     * Each float takes 4 bytes, and glVertexAttribPointer reads client memory from direct,
     * native-order buffers.
     */
    private void initData(float[] vertexArray, float[] texCoordArray) {
        vertexBuffer = ByteBuffer.allocateDirect(vertexArray.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(vertexArray);
        // put leaves the position at the end of the buffer. Rewinding it to 0 makes GL read from
        // the first vertex.
        vertexBuffer.position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(texCoordArray.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(texCoordArray);
        texCoordBuffer.position(0);
    }

    public void create() {
        initData(VERTEX_COORDS, TEXTURE_COORDS);
        // The vertex shader centres the unit quad at (x, y) with half-sizes sx and sy: with x at
        // 0.2 and sx at 0.5 it spans -0.3 to 0.7. The fragment shader mixes 9 horizontal samples
        // spaced 0.4*blur/500 apart and scales alpha by 1 - 0.04*blur/4.5. At blur 4.5 alpha keeps
        // 96%. At blur 0 the weights add up to about 1, so the image is unchanged.
        program = ShaderUtils.linkProgram(ShaderUtils.compileVertexShader("#version 300 es\nuniform mat4 u_Matrix;\nuniform float x;\nuniform float y;\nuniform float sx;\nuniform float sy;\n\nin vec4 a_Position;\nin vec2 a_TextureCoordinates;\n\nout vec2 v_TextureCoordinates;\n\nvoid main() {\n   gl_Position = u_Matrix * vec4(x + sx * a_Position.x, y + sy * a_Position.y, a_Position.z, a_Position.w);\n    v_TextureCoordinates = a_TextureCoordinates;\n}"),
                ShaderUtils.compileFragmentShader("#version 300 es\nprecision mediump float;\nin vec2 v_TextureCoordinates;\nuniform sampler2D u_TextureUnit;\nout vec4 fragColor;\nuniform float blur;\nvoid main() {\n    vec2 texCoord = v_TextureCoordinates;\n\n    fragColor = texture(u_TextureUnit, texCoord);\n        vec2 tex_offset =vec2(0.4 * blur/500.0,1.0/500.0);\n        float weight[5] = float[] (0.227027, 0.1945946, 0.1216216, 0.054054, 0.016216);\n        vec3 color=fragColor.rgb*weight[0];        for(int i=1;i<5;i++)\n        {\n            color+=texture(u_TextureUnit,v_TextureCoordinates+vec2(tex_offset.x * float(i), 0.0)).rgb*weight[i];\n            color+=texture(u_TextureUnit,v_TextureCoordinates-vec2(tex_offset.x * float(i), 0.0)).rgb*weight[i];\n        }\n        fragColor = vec4(color,fragColor.a*(1.0 - 0.04 * blur / 4.5));\n\n}"));
        matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");

        textureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");
        xLocation = GLES20.glGetUniformLocation(program, "x");
        yLocation = GLES20.glGetUniformLocation(program, "y");
        scaleXLocation = GLES20.glGetUniformLocation(program, "sx");
        scaleYLocation = GLES20.glGetUniformLocation(program, "sy");
        blurLocation = GLES20.glGetUniformLocation(program, "blur");

        // If the bitmap fails to decode or has been recycled, textureId stays 0.
        Bitmap bmp = engine.decodeBitmap(sourcePath);
        if (bmp != null && !bmp.isRecycled()) {
            textureId = loadTextureID(bmp);
        }
    }

    public void drawSelf(int textureId) {
        // Uniform calls act on whichever program is in use, and this method never selects one. The
        // parameter, not the field, decides whether a texture is bound.
        if (null != matrix && 0 != textureId) {
            GLES20.glUniform1f(xLocation, posX);
            GLES20.glUniform1f(yLocation, posY);
            GLES20.glUniform1f(scaleXLocation, scaleX);
            GLES20.glUniform1f(scaleYLocation, scaleY);
            GLES20.glUniform1f(blurLocation, blur);
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureUnitLocation, 0);
        }
        // The attributes are set and the fan is drawn even when the block above was skipped, using
        // whatever state is current.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0,
                vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6);
    }

    public int loadTextureID(Bitmap bitmap) {
        return TextureHelper.loadTexture(bitmap);
    }

    /**
     * start, stop and timeRun use handler and frameList without null checks, so they belong before
     * this call.
     */
    public void destroy() {
        if (null != frameList) {
            frameList.clear();
            frameList = null;
        }
        if (null != handler) {
            handler.removeCallbacks(frameRunnable);
            handler = null;
        }
        frameRunnable = null;
    }

    private Handler handler;
    private Runnable frameRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // Only the first run while not running does anything. If paused is set, it marks the
            // layer running but leaves the clock and the frame untouched.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!running) {
                running = true;
                if (paused) {
                    paused = false;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                lastUptime = SystemClock.uptimeMillis();
                onCurTime(0L);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    private boolean running;
    private long lastUptime;
    private boolean paused;

    // 开始
    public void start() {
        // Frame 0 shows at once, but timing begins only when frameRunnable runs after delay.
        onCurTime(0L);
        handler.postDelayed(frameRunnable, delay);
    }

    private int repeatCount = 0;

    private void onCurTime(final long curTime) {
        // With start times 0, 100 and 200 and curTime 150, index 1 is chosen. If no start time has
        // passed, index 0 is used. An empty list makes get throw on the worker thread, and that is
        // logged.
        int size = frameList.size();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (curTime >= frameList.get(i).startTime) {
                curIndex = i;
            }
        }
        final int finalIndex = curIndex;
        // Each call decodes on a fresh thread. The result is written to bitmap and currentSource
        // on engine.mainHandler.
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    // If this frame's path is already the current source, no decode happens.
                    if (!currentSource.equals(frameList.get(finalIndex).path)) {
                        final Bitmap bitmap = engine.decodeBitmap(frameList.get(finalIndex).path);
                        if (null != engine && null != engine.mainHandler) {
                            engine.mainHandler.post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    try {
                                        AnimationLayer2.this.bitmap = bitmap;
                                        // The shared LayerGlThread.mIsChangeSource flag is raised
                                        // only for a non-null bitmap, and only if the flag exists
                                        // and is false.
                                        if (null != AnimationLayer2.this.bitmap) {
                                            if (null != LayerGlThread.mIsChangeSource && !LayerGlThread.mIsChangeSource.get()) {
                                                LayerGlThread.mIsChangeSource.set(true);
                                            }
                                        }
                                        // currentSource moves to the new path even after a null
                                        // decode, so a failed frame is not tried again until
                                        // another path is chosen.
                                        currentSource = frameList.get(finalIndex).path;
                                    } catch (Throwable e) {
                                        AbstractLogger.getInstance().w(TAG, "run change bitmap failed e = " + AbstractLogger.printException(e));
                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    AbstractLogger.getInstance().w(TAG, "change bitmap failed");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    private final int srcRepeatTime;
    /**
     * This is the length of one cycle in uptime milliseconds. Until it is set it is 0, so each
     * timeRun call while running counts as a repeat.
     */
    private long srcMaxTime;
    private String currentSource = "";
    private Bitmap bitmap;

    public void timeRun(int repeatTime) {
        // With srcMaxTime at 1000 and repeatTime at 2, the first call with at least 1000 ms
        // elapsed sets repeatCount to 1, restarts the clock and shows the frame for time 1000. The
        // next such call reaches 2 and stops, which returns to frame 0. A repeatTime of 0 or less
        // never matches, so the cycle repeats with no end.
        if (running) {
            long curTime = SystemClock.uptimeMillis() - lastUptime;
            if (curTime >= srcMaxTime || curTime < 0) {
                repeatCount++;
                if (repeatTime == repeatCount) {
                    stop();
                    return;
                }
                lastUptime = SystemClock.uptimeMillis();
                curTime = srcMaxTime;
            }
            onCurTime(curTime);
        }
    }

    /**
     * This must run where the GL context is current. bitmap is kept afterwards, so every call
     * uploads the same image again.
     */
    public void changeSource() {
        if (null != bitmap && !bitmap.isRecycled()) {
            TextureHelper.deleteTexture(textureId);
            textureId = loadTextureID(bitmap);
        }
    }

    public void stop() {
        // Only a running animation is reset to frame 0 and has its repeat count cleared. The
        // pending post is removed in both cases.
        if (running) {
            running = false;
            repeatCount = 0;
            onCurTime(0L);
        }
        handler.removeCallbacks(frameRunnable);
    }


    public void pause() {
        paused = true;
        if (running) {
            running = false;
            repeatCount = 0;
            onCurTime(0L);
        }
        try {
            frameRunnable.wait();
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, "runnable wait wrong");
        }
        if (null != handler) {
            handler.removeCallbacks(frameRunnable);
        }
    }

    public void resume() {
        // Because paused is cleared before frameRunnable runs, the clock restarts from 0, so
        // playback begins again at frame 0 and not where it paused.
        if (paused) {
            paused = false;
            handler.postDelayed(frameRunnable, delay);
        }
        try {
            frameRunnable.notifyAll();
        } catch (Exception e) {
            AbstractLogger.getInstance().w(TAG, "notify failed");
        }
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float[] getMatrix() {
        return matrix;
    }

    /**
     * The array is stored without copying, so changes the caller makes later show up on the next
     * draw.
     */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    /**
     * Only the id changes here. The locations cached by create still belong to the program that
     * create linked.
     */
    public void setProgram(int program) {
        this.program = program;
    }

    public int getProgram() {
        return program;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public ArrayList<FrameInfo> getFrameList() {
        return frameList;
    }

    public void setFrameList(ArrayList<FrameInfo> frameList) {
        this.frameList = frameList;
    }

    public int getSrcRepeatTime() {
        return srcRepeatTime;
    }

    public void setSrcMaxTime(long srcMaxTime) {
        this.srcMaxTime = srcMaxTime;
    }

    public Expression2 getWidth() {
        return width;
    }

    public void setWidth(Expression2 width) {
        this.width = width;
    }

    public Expression2 getHeight() {
        return height;
    }

    public void setHeight(Expression2 height) {
        this.height = height;
    }

    public Expression2 getZ() {
        return z;
    }

    public void setZ(Expression2 z) {
        this.z = z;
    }

    public boolean isStaticCondition() {
        return staticCondition;
    }

    public void setStaticCondition(boolean staticCondition) {
        this.staticCondition = staticCondition;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }
}
