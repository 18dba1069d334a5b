/*
 * The view sets itself up in its constructor. It calls the subclass hooks init, initGlRender and
 * initGlThread in that order, passes a positive engine frame interval on to the thread, then
 * registers as surface listener, lifecycle listener and updatable. Surface callbacks write the
 * SurfaceTexture and size into the thread's volatile fields and wake it. Destroying the surface or
 * the engine's onDestroy only sets the exit flag. The render thread itself then destroys the
 * renderer and tears down EGL, so every GL call stays on that thread. The renderer object is the
 * only monitor the two sides share.
 */
package com.quadetia.view.layer;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.TextureView;

import com.quadetia.engine.EngineUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AbstractLogger;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleListener;

/**
 * A scene element drawn with OpenGL ES 2 into a TextureView. The subclass supplies its renderer
 * and render thread; the thread sets up EGL on the view's SurfaceTexture once it is available,
 * then calls drawFrame about every frame interval while rendering is switched on, and waits on
 * the renderer's monitor otherwise (notifyAll on the renderer wakes it). The view is one of the
 * engine's touch targets and follows the engine's lifecycle.
 */
public abstract class BaseTextureView<R extends BaseTextureView.Renderer, T extends BaseTextureView.RenderThread<R>>
        extends TextureView implements TextureView.SurfaceTextureListener, LifecycleListener, LifecycleCallbacks {
    private static final String TAG = "BaseTextureView";

    /** What the render thread calls, on the GL thread. */
    public interface Renderer {
        void initRender();

        void drawFrame();

        void setViewPort(int viewW, int viewH);

        void destroy();
    }

    /**
     * The GL thread of one view: owns the EGL display, context and window surface.
     */
    public static class RenderThread<R extends Renderer> extends Thread {
        /**
         * Besides drawing, this object is the monitor that wakeUp notifies and the loop waits on.
         */
        private final R renderer;
        /**
         * Volatile because the surface callbacks write these fields on the UI thread while the
         * render thread reads them.
         */
        private volatile SurfaceTexture surfaceTexture;
        private volatile int width;
        private volatile int height;
        /**
         * The loop clears this before calling setViewPort, so a size change that arrives during
         * that call is picked up on the next pass.
         */
        private volatile boolean sizeChanged;
        private volatile boolean exited;
        /**
         * Swapping in an AtomicBoolean held elsewhere lets outside code turn drawing on and off by
         * flipping it. A flip made without a wake is seen only when the current wait times out.
         */
        private volatile AtomicBoolean isRendering = new AtomicBoolean(true);
        private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
        /**
         * The thread sleeps this long after each frame, so with drawing time added the rate stays
         * below 1000/16, about 62 frames a second.
         */
        private long frameInterval = 16L;

        public RenderThread(R renderer) {
            super("GLThread");
            this.renderer = renderer;
        }

        public R getRender() {
            return renderer;
        }

        public EGLDisplay getEGLDisplay() {
            return eglDisplay;
        }

        public EGLSurface getEGLSurface() {
            return eglSurface;
        }

        /** Null or false stops drawing until it is set to true again. */
        public void setIsRendering(AtomicBoolean isRendering) {
            this.isRendering = isRendering;
            wakeUp();
        }

        /** True while drawing is held back although rendering is on. */
        public boolean interceptsDraw() {
            // The base thread never holds drawing back; a subclass overrides this.
            return false;
        }

        public void setFrameInterval(long frameInterval) {
            // Zero or negative values fall back to 16 ms.
            this.frameInterval = frameInterval > 0 ? frameInterval : 16L;
        }

        void setSurface(SurfaceTexture surfaceTexture, int width, int height) {
            this.surfaceTexture = surfaceTexture;
            setSize(width, height);
        }

        void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            this.sizeChanged = true;
            wakeUp();
        }

        /** Draws one frame; the default has the renderer draw and shows the result. */
        public void drawFrame() {
            renderer.drawFrame();
            // Needs the EGL context current on the calling thread; initEgl makes it current only
            // on the render thread.
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }

        /** Starts the thread once; later calls (e.g. on resume) only wake it. */
        @Override
        public synchronized void start() {
            // A Thread can run only once, and a second super.start() would throw
            // IllegalThreadStateException. Once the thread has ended, this just wakes nothing and
            // no drawing resumes.
            if (getState() == State.NEW) {
                super.start();
            } else {
                wakeUp();
            }
        }

        /** Ends the loop; the thread releases EGL on its way out. */
        public void exit() {
            // notifyAll cuts the loop's waits short, but not Thread.sleep, so in the drawing
            // branch exit is seen after at most one frame interval.
            exited = true;
            wakeUp();
        }

        /** Stops the thread and lets it release the renderer and EGL. */
        public void destroyGL() {
            exit();
        }

        private void wakeUp() {
            // notifyAll must be called while holding the monitor, otherwise it throws
            // IllegalMonitorStateException.
            synchronized (renderer) {
                renderer.notifyAll();
            }
        }

        @Override
        public void run() {
            try {
                // Polls every 100 ms as well as being woken, so a surface or exit set without a
                // notify is still noticed.
                while (!exited && surfaceTexture == null) {
                    synchronized (renderer) {
                        renderer.wait(100L);
                    }
                }
                // Exiting before a surface arrives, or failing EGL setup, skips initRender, but
                // the finally block still calls destroy and releases whatever EGL objects were
                // made.
                if (exited || !initEgl()) {
                    return;
                }
                renderer.initRender();
                while (!exited) {
                    // The first pass always sets the viewport, because setSurface went through
                    // setSize and raised the flag.
                    if (sizeChanged) {
                        sizeChanged = false;
                        renderer.setViewPort(width, height);
                    }
                    // Read once into a local, so a concurrent setIsRendering(null) cannot null it
                    // between the check and get.
                    AtomicBoolean rendering = isRendering;
                    if (rendering != null && rendering.get() && !interceptsDraw()) {
                        drawFrame();
                        Thread.sleep(frameInterval);
                    } else {
                        synchronized (renderer) {
                            // While not drawing, the thread rechecks every four intervals (64 ms
                            // by default) in case it was not woken.
                            renderer.wait(frameInterval * 4);
                        }
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The loop ends and the finally block still cleans
                // up.
                Thread.currentThread().interrupt();
            } catch (Throwable e) {
                AbstractLogger.getInstance().e(TAG, "render thread error: " + AbstractLogger.printException(e));
            } finally {
                try {
                    // Runs on this thread while the context is still current, so the renderer can
                    // free its GL objects before releaseEgl.
                    renderer.destroy();
                } catch (Throwable ignored) {
                    // the renderer may not have been initialised
                }
                releaseEgl();
            }
        }

        private boolean initEgl() {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // eglInitialize writes the major version into version[0] and the minor into
            // version[1].
            if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                AbstractLogger.getInstance().e(TAG, "eglInitialize failed");
                return false;
            }
            int[] attributes = {
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for a single RGBA 8-8-8-8 ES 2 config; a count of 0 means none matched.
            if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                AbstractLogger.getInstance().e(TAG, "eglChooseConfig failed");
                return false;
            }
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surfaceTexture,
                    new int[]{EGL14.EGL_NONE}, 0);
            // A partly built context or surface stays in the fields and is freed by releaseEgl in
            // run's finally block.
            if (eglContext == EGL14.EGL_NO_CONTEXT || eglSurface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                AbstractLogger.getInstance().e(TAG, "egl setup failed");
                return false;
            }
            return true;
        }

        private void releaseEgl() {
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                // The context is unbound before the surface and context are destroyed.
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(eglDisplay, eglSurface);
                }
                if (eglContext != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(eglDisplay, eglContext);
                }
                EGL14.eglTerminate(eglDisplay);
            }
            // Resetting to the NO_ handles makes a second release do nothing.
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            eglContext = EGL14.EGL_NO_CONTEXT;
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    protected EngineUtil engine;
    protected T glThread;
    private final R render;

    public BaseTextureView(EngineUtil engine) {
        super(engine.context);
        this.engine = engine;
        // This is still the superclass constructor, so subclass field initializers have not run
        // yet when init, initGlRender and initGlThread are called.
        init();
        this.render = initGlRender();
        this.glThread = initGlThread(render);
        // Zero or less keeps the thread's own default.
        if (engine.frameInterval > 0) {
            glThread.setFrameInterval(engine.frameInterval);
        }
        // Non-opaque, together with the 8-bit alpha config, lets content behind the view show
        // through transparent pixels.
        setOpaque(false);
        setSurfaceTextureListener(this);
        engine.addStateChangeListener(this);
        engine.updatables.add(this);
    }

    /** Called first in the constructor, before the renderer and thread exist. */
    public void init() {
    }

    public abstract R initGlRender();

    public abstract T initGlThread(R renderer);

    public R getRender() {
        return render;
    }

    /** Brings the view back in front after a pause: shown and redrawn. */
    public void setForeGone() {
        setAlpha(1.0f);
        invalidate();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            // The first surface ends the thread's 100 ms polling wait.
            glThread.setSurface(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.setSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (glThread != null) {
            glThread.exit();
        }
        // Returning true tells TextureView to release the SurfaceTexture itself. The thread has
        // exited and cannot draw onto a later surface.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (glThread != null) {
            glThread.exit();
        }
    }

    @Override
    public boolean isDisable() {
        // Hidden or gone both count as disabled.
        return getVisibility() != VISIBLE;
    }

    @Override
    public boolean isTouched(float x, float y) {
        // The view never reports a hit, so the touch callbacks below are no-ops.
        return false;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y) {
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }
}
