package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * GPU capabilities the spine models ask about.
 */
public final class GpuUtil {
    private static final String ASTC_EXTENSION = "GL_KHR_texture_compression_astc_ldr";

    private GpuUtil() {
    }

    /**
     * Whether the GPU reads ASTC compressed textures (the GL ASTC LDR extension). Asked on the GL
     * thread, where libgdx's graphics stands; false without it.
     */
    public static boolean supportAstc() {
        return Gdx.graphics != null && Gdx.graphics.supportsExtension(ASTC_EXTENSION);
    }
}
