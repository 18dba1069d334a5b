/*
 * Static OpenGL ES 2.0 helpers that read shader source from assets, compile vertex and fragment
 * shaders, and link them into a program. Each compile or link call returns a GL object id, or 0 on
 * failure. On failure it logs the GL info log and deletes the object, so the caller never receives
 * a broken id. As with all GLES20 calls, the thread needs a current GL context.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ShaderUtils {
    public static int compileFragmentShader(String shaderSource) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderSource);
    }

    /**
     * A 0 result from glCreateShader is passed straight back without logging.
     */
    private static int compileShader(int type, String shaderSource) {
        int glCreateShader = GLES20.glCreateShader(type);
        if (glCreateShader == 0) {
            return 0;
        }
        GLES20.glShaderSource(glCreateShader, shaderSource);
        GLES20.glCompileShader(glCreateShader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(glCreateShader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A nonzero GL_COMPILE_STATUS means the shader compiled.
        if (status[0] != 0) {
            return glCreateShader;
        }
        AbstractLogger.getInstance().w("ShaderUtils", GLES20.glGetShaderInfoLog(glCreateShader));
        GLES20.glDeleteShader(glCreateShader);
        return 0;
    }

    public static int compileVertexShader(String shaderSource) {
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderSource);
    }

    /**
     * Reads the whole asset by sizing a buffer from available() and doing one read, then decodes
     * the bytes as UTF-8. An IOException is logged and gives "". Errors on close are logged and
     * ignored. Other throwables close the stream and are rethrown.
     */
    public static String getShader(Context context, String assetName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String shader = new String(buffer, StandardCharsets.UTF_8);
            try {
                inputStream.close();
                return shader;
            } catch (IOException closeError) {
                AbstractLogger.getInstance().w("ShaderUtils", String.valueOf(closeError.getMessage()));
                return shader;
            }
        } catch (IOException readError) {
            AbstractLogger.getInstance().w("ShaderUtils", String.valueOf(readError.getMessage()));
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    AbstractLogger.getInstance().w("ShaderUtils", String.valueOf(closeError.getMessage()));
                }
            }
            return "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    AbstractLogger.getInstance().w("ShaderUtils", String.valueOf(closeError.getMessage()));
                }
            }
            throw th;
        }
    }

    /**
     * Expects two compiled shader ids. The shaders are not deleted here, so the caller still owns
     * them.
     */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram == 0) {
            return 0;
        }
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(glCreateProgram, fragmentShader);
        GLES20.glLinkProgram(glCreateProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(glCreateProgram, GLES20.GL_LINK_STATUS, status, 0);
        // A nonzero GL_LINK_STATUS means the program linked.
        if (status[0] != 0) {
            return glCreateProgram;
        }
        AbstractLogger.getInstance().w("ShaderUtils", GLES20.glGetProgramInfoLog(glCreateProgram));
        GLES20.glDeleteProgram(glCreateProgram);
        return 0;
    }
}
