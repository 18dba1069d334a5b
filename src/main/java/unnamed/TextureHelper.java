package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Loads a bitmap into a new GL texture for the parallax renderers.
 */
public final class TextureHelper {
    private TextureHelper() {
    }

    /**
     * Creates a 2D texture (linear filtering, edges clamped) holding the bitmap and returns its
     * handle; the bitmap is not recycled. Throws when GL gives no texture name.
     */
    public static int loadTexture(Bitmap bitmap) {
        int[] handles = new int[1];
        GLES20.glGenTextures(1, handles, 0);
        if (handles[0] == 0) {
            throw new RuntimeException("Error generating texture name");
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return handles[0];
    }

    /** Deletes the GL texture of the given handle (0, no texture, is ignored by GL). */
    public static void deleteTexture(int textureId) {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
