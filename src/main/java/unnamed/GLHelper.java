/*
 * Creates GLES20 objects for the engine's GL views. makeArrayBuffer copies floats into a direct
 * buffer and uploads them once to a new static vertex buffer. Both texture loaders first let
 * newTexture create and bind a texture with linear filtering and edge clamping, then upload into
 * whatever texture is bound. Load failures are logged through AbstractLogger.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.quadetia.engine.EngineUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * GLES20 helpers of the scene's GL views (run on the GL thread, with a context current): vertex
 * buffers and textures from image files. A texture that can't be made is 0.
 */
public class GLHelper {
    private static final String TAG = "GLHelper";

    /** A static GL_ARRAY_BUFFER holding the floats; its id. */
    public static int makeArrayBuffer(float[] data) {
        // Uses 4 bytes per float in native byte order, since GL reads the bytes as they lie; for
        // example, 6 floats give a 24-byte buffer.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after put; otherwise glBufferData would read from the end of the data.
        buffer.put(data).position(0);
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, ids[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, buffer, GLES20.GL_STATIC_DRAW);
        // Unbinds so later calls cannot write into this buffer; the caller binds the returned id
        // when drawing.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return ids[0];
    }

    public static int makeArrayBuffer(List<Float> data) {
        // Unboxes each element, so a null element throws NullPointerException.
        float[] values = new float[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = data.get(i);
        }
        return makeArrayBuffer(values);
    }

    private static int newTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // The texture stays bound after this setup so the caller's upload goes into it.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** A texture of the image file at path. */
    public static int loadTextureFromBitmap(String path, EngineUtil engine) {
        // decodeFile gives null for a missing or unreadable file; that is caught here before any
        // texture is created.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            AbstractLogger.getInstance().e(TAG, "loadTextureFromBitmap: can't decode " + path);
            return 0;
        }
        int id = newTexture();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels to GL, so the bitmap's memory can be freed at
        // once.
        bitmap.recycle();
        return id;
    }

    /** A texture of the ETC1 (PKM) file at path. */
    public static int loadTextureFromETC1(String path) {
        // try-with-resources closes the stream on both paths; any exception, including a missing
        // file, ends in the catch and returns 0.
        try (InputStream in = new FileInputStream(path)) {
            int id = newTexture();
            // ETC1Util decodes to RGB 565 when the device can't take ETC1 data directly.
            ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, in);
            return id;
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "loadTextureFromETC1 error: " + AbstractLogger.printException(e));
            return 0;
        }
    }
}
