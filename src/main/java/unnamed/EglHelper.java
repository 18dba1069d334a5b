/*
 * Wraps the EGL10 calls that let a GLTextureView's render thread draw into the view's
 * SurfaceTexture. The calls go in order: setConfigSpec, then start to open the display and build
 * one config and a context, then createSurface to bind a window surface. After that, swap runs
 * once per frame, and destroySurface and finish tear things down. All steps share the egl,
 * display, config, context and surface fields. The view is held weakly, so a collected view just
 * makes createSurface fail.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.util.Log;

import com.dorbebex.vieweffect.glview.GLTextureView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL side of a GLTextureView's render thread (as GLSurfaceView keeps it): the display, a
 * config of the given sizes, a context of the given GLES version, and a window surface on the
 * view's SurfaceTexture.
 */
public class EglHelper {
    /**
     * EGL10 has no constant for this attribute, so the key that asks eglCreateContext for a GLES
     * client version is given by hand.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Used as the EGL_RENDERABLE_TYPE value, so only configs that can render GLES 2 are picked.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final WeakReference<GLTextureView> viewRef;
    private final int glVersion;
    /**
     * Stays null until setConfigSpec runs, and start passes it straight to eglChooseConfig.
     */
    private int[] configSpec;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    public EglHelper(WeakReference<GLTextureView> viewRef, int glVersion) {
        this.viewRef = viewRef;
        this.glVersion = glVersion;
    }

    public void setConfigSpec(int red, int green, int blue, int alpha, int depth, int stencil) {
        // The attributes are key and value pairs, and the list must end with EGL_NONE.
        configSpec = new int[] {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
    }

    /** Opens the display and makes the config and the context. */
    public void start() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        if (!egl.eglInitialize(eglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only the first matching config is asked for; count[0] of zero means no config matched
        // the sizes.
        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, count) || count[0] <= 0) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        eglConfig = configs[0];
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attribs);
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            // Cleared so that finish does not try to destroy a context that failed.
            eglContext = null;
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
        eglSurface = null;
    }

    /** Makes a window surface on the view's SurfaceTexture and makes it current; false if it can't. */
    public boolean createSurface() {
        if (egl == null || eglDisplay == null || eglConfig == null) {
            throw new RuntimeException("egl not started");
        }
        // Any earlier surface is released first, so calling this again after the texture changes
        // does not leave the old surface bound.
        destroySurfaceImp();
        GLTextureView view = viewRef.get();
        SurfaceTexture texture = view != null ? view.getSurfaceTexture() : null;
        // A collected view or a texture that is not ready gives false rather than an exception, so
        // the caller can try again later.
        if (texture == null) {
            return false;
        }
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            eglSurface = null;
            logEglErrorAsWarning("EglHelper", "eglCreateWindowSurface", egl.eglGetError());
            return false;
        }
        // If this fails, the new surface is kept in the field, and destroySurface still releases
        // it later.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            logEglErrorAsWarning("EglHelper", "eglMakeCurrent", egl.eglGetError());
            return false;
        }
        return true;
    }

    public GL getGL() {
        // Throws NullPointerException before start or after finish, since eglContext is null then.
        return eglContext.getGL();
    }

    public EGLConfig getEglConfig() {
        return eglConfig;
    }

    /** Shows the frame; EGL_SUCCESS (12288), or the EGL error. */
    public int swap() {
        if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
            return egl.eglGetError();
        }
        return EGL10.EGL_SUCCESS;
    }

    public void destroySurface() {
        destroySurfaceImp();
    }

    private void destroySurfaceImp() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            // The surface is unbound from the current thread before it is destroyed.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    /** Drops the context and lets the display go. */
    public void finish() {
        // finish does not touch eglSurface, so the surface has to be released through
        // destroySurface first.
        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    public static void logEglErrorAsWarning(String tag, String function, int error) {
        // The error is printed in hex, so EGL_SUCCESS (12288) shows as 0x3000.
        Log.w(tag, function + " failed: 0x" + Integer.toHexString(error));
    }
}
