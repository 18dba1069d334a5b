/*
 * Draws with OpenGL ES into a TextureView through one render thread per view. The view turns
 * surface texture events and size changes into calls on its GLThread, which loops under the
 * monitor of one static GLThreadManager: it waits for a surface, a nonzero size and a render
 * request, makes the EGL context and surface through EglHelper, calls the renderer and swaps. The
 * manager records at most one EGL context owner and asks it to give the context up when another
 * thread needs one. Config sizes and client version are set before setRenderer, which is called
 * once and must precede the methods that use glThread.
 */
package com.dorbebex.vieweffect.glview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.EglHelper;

/**
 * GL 组件
 *
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener,
		View.OnLayoutChangeListener {
	public static final int RENDERMODE_CONTINUOUSLY = 1;

	public static final int RENDERMODE_WHEN_DIRTY = 0;

	/**
	 * Its monitor guards every GLThread flag and event queue across all views; each wait and
	 * notifyAll in this file is on it.
	 */
	private static final GLThreadManager threadManager = new GLThreadManager();

	/**
	 * Null until setRenderer; onPause, onResume, requestRender, queueEvent, setRenderMode,
	 * getRenderMode and the surface methods dereference it without a check.
	 */
	private GLThread glThread;

	private Renderer renderer;

	/**
	 * The render thread holds only this weak reference, so it checks for null before each renderer
	 * call and the view can still be collected.
	 */
	private final WeakReference<GLTextureView> selfRef = new WeakReference<>(this);

	/**
	 * Set on detach so that the next attach starts a fresh thread for the existing renderer.
	 */
	private boolean detached;

	private boolean preserveEglContextOnPause;

	/** The GLES version of the context the render thread makes; 3 unless set. */
	private int eglContextClientVersion = 3;

	/** Red, green, blue, alpha, depth and stencil sizes of the EGL config; 8, 8, 8, 8, 0, 0 unless set. */
	private int[] eglConfigSpec = {8, 8, 8, 8, 0, 0};

	/**
	 * Owns the EGL context and surface for one view. Other threads only change its flags under the
	 * manager lock and wake it; the loop in guardedRun acts on them, and several methods then wait
	 * for it to acknowledge.
	 */
	static class GLThread extends Thread {
		private EglHelper mEGLCore;

		private boolean mExited;

		private boolean mHasSurface;

		private boolean mHaveEglContext;

		private boolean mHaveEglSurface;

		private boolean mPaused;

		private boolean mRenderComplete;

		/**
		 * Set by onPause and onResume; the loop copies it into mPaused, and onPause waits for that
		 * copy.
		 */
		private boolean mRequestPaused;

		private boolean mShouldExit;

		private boolean mShouldReleaseEglContext;

		private boolean mSurfaceIsBad;

		/**
		 * True while the loop has no surface and has let go of its EGL surface; surfaceCreated and
		 * surfaceDestroyed wait for it to change.
		 */
		private boolean mWaitingForSurface;

		private ArrayList<Runnable> mEventQueue = new ArrayList<>();

		/**
		 * Starts true so the first surface gets onSurfaceChanged with the first size.
		 */
		private boolean mSizeChanged = true;

		private int mWidth = 0;

		private int mHeight = 0;

		/**
		 * Starts true so a view in RENDERMODE_WHEN_DIRTY still draws its first frame.
		 */
		private boolean mRequestRender = true;

		private int mRenderMode = GLTextureView.RENDERMODE_CONTINUOUSLY;

		private WeakReference<GLTextureView> glTextureViewWeakRef;

		GLThread(WeakReference<GLTextureView> glTextureViewWeakRef) {
			this.glTextureViewWeakRef = glTextureViewWeakRef;
		}

		private void guardedRun() throws InterruptedException {
			GLTextureView owner = this.glTextureViewWeakRef.get();
			// Version and config sizes are read once here; if the view is already gone, version 3
			// and sizes 8, 8, 8, 8, 0, 0 are used.
			this.mEGLCore = new EglHelper(this.glTextureViewWeakRef, owner != null ? owner.eglContextClientVersion : 3);
			int[] spec = owner != null ? owner.eglConfigSpec : new int[] {8, 8, 8, 8, 0, 0};
			this.mEGLCore.setConfigSpec(spec[0], spec[1], spec[2], spec[3], spec[4], spec[5]);
			this.mHaveEglContext = false;
			this.mHaveEglSurface = false;
			try {
				GL10 gl = null;
				boolean needCreatedSurface = false;
				boolean needCreatedGL = false;
				boolean needCreatedContext = false;
				boolean needSizeChanged = false;
				int sizeWidth = 0;
				int sizeHeight = 0;
				boolean needRenderCompleted = false;
				boolean wantRenderNotification = false;
				boolean contextLost = false;
				boolean releaseContext = false;
				// Each pass either runs one queued event or draws one frame; state is decided
				// inside the lock and the GL work happens outside it.
				while (true) {
					Runnable r = null;
					synchronized (GLTextureView.threadManager) {
						while (true) {
							// Returning here still runs the finally block, which drops the EGL
							// surface and context.
							if (mShouldExit) {
								return;
							}
							if (!mEventQueue.isEmpty()) {
								// 事件任务优先处理
								r = mEventQueue.remove(0);
								break;
							}
							boolean pausing = false;
							// pausing is true only on the pass where the pause takes effect, so
							// the surface and context are dropped once.
							if (mPaused != mRequestPaused) {
								pausing = mRequestPaused;
								mPaused = mRequestPaused;
								GLTextureView.threadManager.notifyAll();
							}
							// Another thread asked for the context: drop it, and releaseContext
							// makes the next drawable pass skip reacquiring once so the other
							// thread can take it.
							if (mShouldReleaseEglContext) {
								stopEglSurfaceLocked();
								stopEglContextLocked();
								mShouldReleaseEglContext = false;
								releaseContext = true;
							}
							// Set after a swap returned 12302; dropping both lets a later drawable
							// pass make a new context and call onSurfaceCreated again.
							if (contextLost) {
								stopEglSurfaceLocked();
								stopEglContextLocked();
								contextLost = false;
							}
							if (pausing && mHaveEglSurface) {
								stopEglSurfaceLocked();
							}
							if (pausing && mHaveEglContext) {
								GLTextureView view = glTextureViewWeakRef.get();
								boolean preserveEglContextOnPause = view != null && view.preserveEglContextOnPause;
								if (!preserveEglContextOnPause) {
									stopEglContextLocked();
								}
							}
							// The surface went away: stop the EGL surface, clear the bad flag so
							// the next surface is tried afresh, and wake surfaceDestroyed.
							if (!mHasSurface && !mWaitingForSurface) {
								if (mHaveEglSurface) {
									stopEglSurfaceLocked();
								}
								mWaitingForSurface = true;
								mSurfaceIsBad = false;
								GLTextureView.threadManager.notifyAll();
							}
							if (mHasSurface && mWaitingForSurface) {
								mWaitingForSurface = false;
								GLTextureView.threadManager.notifyAll();
							}
							// A frame at the new size was swapped on the previous pass; setting
							// mRenderComplete releases waiters in onWindowResize or onResume.
							if (needRenderCompleted) {
								mRenderComplete = true;
								GLTextureView.threadManager.notifyAll();
								needRenderCompleted = false;
								wantRenderNotification = false;
							}
							if (readyToDraw()) {
								if (!mHaveEglContext) {
									if (releaseContext) {
										releaseContext = false;
									} else if (GLTextureView.threadManager.tryAcquireEglContextLocked(this)) {
										try {
											// On failure, ownership is given back before the
											// exception ends the thread.
											mEGLCore.start();
										} catch (RuntimeException t) {
											GLTextureView.threadManager.releaseEglContextLocked(this);
											throw t;
										}
										mHaveEglContext = true;
										needCreatedContext = true;
										GLTextureView.threadManager.notifyAll();
									}
								}
								if (mHaveEglContext && !mHaveEglSurface) {
									mHaveEglSurface = true;
									needCreatedSurface = true;
									needCreatedGL = true;
									needSizeChanged = true;
								}
								if (mHaveEglSurface) {
									// Size is copied under the lock so drawing uses a matching
									// width and height even if onWindowResize runs meanwhile; e.g.
									// a resize to 1080 by 1920 yields onSurfaceChanged(gl, 1080,
									// 1920) on this pass.
									if (mSizeChanged) {
										sizeWidth = mWidth;
										sizeHeight = mHeight;
										mSizeChanged = false;
										needSizeChanged = true;
										needCreatedSurface = true;
										wantRenderNotification = true;
									}
									// This frame satisfies any pending request; in
									// RENDERMODE_WHEN_DIRTY the next pass then waits until
									// requestRender.
									mRequestRender = false;
									GLTextureView.threadManager.notifyAll();
									break;
								}
							}
							// wait releases the lock so callers can change flags; any notifyAll
							// restarts the checks from the top.
							GLTextureView.threadManager.wait();
						}
					}
					// 处理事件队列
					if (r != null) {
						// Events run without the lock and ahead of drawing, possibly before an EGL
						// context exists.
						r.run();
					} else {
						if (needCreatedSurface) {
							boolean succeed = mEGLCore.createSurface();
							// A failed surface is marked bad, which keeps readyToDraw false until
							// the surface is destroyed and offered again; needCreatedSurface stays
							// true for that retry.
							if (!succeed) {
								synchronized (GLTextureView.threadManager) {
									mSurfaceIsBad = true;
									GLTextureView.threadManager.notifyAll();
								}
								continue;
							}
							needCreatedSurface = false;
						}
						if (needCreatedGL) {
							gl = (GL10) mEGLCore.getGL();
							needCreatedGL = false;
						}
						// onSurfaceCreated follows only a new context, not a new surface on a kept
						// context.
						if (needCreatedContext) {
							GLTextureView view = glTextureViewWeakRef.get();
							if (view != null) {
								view.renderer.onSurfaceCreated(gl, mEGLCore.getEglConfig());
							}
							needCreatedContext = false;
						}
						if (needSizeChanged) {
							GLTextureView view = glTextureViewWeakRef.get();
							if (view != null) {
								view.renderer.onSurfaceChanged(gl, sizeWidth, sizeHeight);
							}
							needSizeChanged = false;
						}
						GLTextureView view = glTextureViewWeakRef.get();
						if (view != null) {
							view.renderer.onDrawFrame(gl);
						}
						// 12288 needs nothing; 12302 is handled as a lost context on the next
						// locked pass; any other value is logged and the surface marked bad, so
						// drawing stops until a new surface arrives.
						int swapError = mEGLCore.swap();
						switch (swapError) {
						case 12288:
							break;
						case 12302:
							contextLost = true;
							break;
						default:
							EglHelper.logEglErrorAsWarning("GLTextureView", "eglSwapBuffers", swapError);
							synchronized (GLTextureView.threadManager) {
								mSurfaceIsBad = true;
								GLTextureView.threadManager.notifyAll();
							}
							break;
						}
						// Set only on a pass that picked up a size change, so waiters in
						// onWindowResize are released after a frame at that size has been swapped.
						if (wantRenderNotification) {
							needRenderCompleted = true;
						}
					}
				}
			} finally {
				// Runs on exit and on any exception; the stop methods need the lock because they
				// change shared flags and notify.
				synchronized (GLTextureView.threadManager) {
					stopEglSurfaceLocked();
					stopEglContextLocked();
				}
			}
		}

		/**
		 * Every condition must hold; e.g. in RENDERMODE_WHEN_DIRTY with mRequestRender false it is
		 * false, so the thread sleeps until requestRender, and mWidth and mHeight stay 0 until the
		 * first onWindowResize.
		 */
		private boolean readyToDraw() {
			return !mPaused && mHasSurface && !mSurfaceIsBad && mWidth > 0 && mHeight > 0
					&& (mRequestRender || mRenderMode == GLTextureView.RENDERMODE_CONTINUOUSLY);
		}

		private void stopEglContextLocked() {
			if (mHaveEglContext) {
				mEGLCore.finish();
				mHaveEglContext = false;
				GLTextureView.threadManager.releaseEglContextLocked(this);
			}
		}

		private void stopEglSurfaceLocked() {
			if (mHaveEglSurface) {
				// The flag is cleared first; onSurfaceDestroy runs on this thread with the manager
				// lock held, before the EGL surface is destroyed.
				mHaveEglSurface = false;
				GLTextureView view = glTextureViewWeakRef.get();
				if (view != null) {
					view.renderer.onSurfaceDestroy();
				}
				mEGLCore.destroySurface();
			}
		}

		/**
		 * Used by onWindowResize so a caller waits only for a frame the thread is able to draw.
		 */
		public boolean ableToDraw() {
			return mHaveEglContext && mHaveEglSurface && readyToDraw();
		}

		public int getRenderMode() {
			synchronized (GLTextureView.threadManager) {
				return mRenderMode;
			}
		}

		public void onPause() {
			synchronized (GLTextureView.threadManager) {
				mRequestPaused = true;
				GLTextureView.threadManager.notifyAll();
				while (!mExited && !mPaused) {
					try {
						GLTextureView.threadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}

		public void onResume() {
			synchronized (GLTextureView.threadManager) {
				mRequestPaused = false;
				mRequestRender = true;
				mRenderComplete = false;
				GLTextureView.threadManager.notifyAll();
				// Returns once the loop clears mPaused, a frame completes, or the thread exits.
				while (!mExited && mPaused && !mRenderComplete) {
					try {
						GLTextureView.threadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}

		public void onWindowResize(int w, int h) {
			synchronized (GLTextureView.threadManager) {
				mWidth = w;
				mHeight = h;
				mSizeChanged = true;
				mRequestRender = true;
				mRenderComplete = false;
				GLTextureView.threadManager.notifyAll();
				// Waits for a frame at the new size unless the thread is paused, exited or unable
				// to draw, so a caller is not held for a frame that cannot be drawn.
				while (!mExited && !mPaused && !mRenderComplete && ableToDraw()) {
					try {
						GLTextureView.threadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}

		/**
		 * 
		 * 投递事件到 GL 线程执行
		 */
		public void queueEvent(Runnable r) {
			if (r == null) {
				throw new IllegalArgumentException("r must not be null");
			}
			synchronized (GLTextureView.threadManager) {
				// Events run in the order queued, one per loop pass, ahead of drawing.
				mEventQueue.add(r);
				GLTextureView.threadManager.notifyAll();
			}
		}

		/**
		 * Blocks until run's finally marks the thread exited; it must not be called on the render
		 * thread itself, since mExited is set only after guardedRun returns.
		 */
		public void requestExitAndWait() {
			synchronized (GLTextureView.threadManager) {
				mShouldExit = true;
				GLTextureView.threadManager.notifyAll();
				while (!mExited) {
					try {
						GLTextureView.threadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}

		/**
		 * The caller must hold the manager lock; notifyAll on a monitor the thread does not hold
		 * throws IllegalMonitorStateException.
		 */
		public void requestReleaseEglContextLocked() {
			mShouldReleaseEglContext = true;
			GLTextureView.threadManager.notifyAll();
		}

		/**
		 * 请求渲染
		 *
		 */
		public void requestRender() {
			synchronized (GLTextureView.threadManager) {
				mRequestRender = true;
				GLTextureView.threadManager.notifyAll();
			}
		}

		@Override
		public void run() {
			setName("GLThread " + getId());
			try {
				// An interrupt ends the loop quietly; threadExiting in finally sets mExited and
				// frees ownership even after an exception.
				guardedRun();
			} catch (InterruptedException e) {
			} finally {
				GLTextureView.threadManager.threadExiting(this);
			}
		}

		public void setRenderMode(int renderMode) {
			if (renderMode < 0 || renderMode > 1) {
				throw new IllegalArgumentException("renderMode");
			}
			synchronized (GLTextureView.threadManager) {
				mRenderMode = renderMode;
				GLTextureView.threadManager.notifyAll();
			}
		}

		/**
		 * 表面创建时候通知
		 *
		 */
		public void surfaceCreated() {
			synchronized (GLTextureView.threadManager) {
				mHasSurface = true;
				GLTextureView.threadManager.notifyAll();
				// Returns at once if the loop was not waiting for a surface; otherwise waits until
				// the loop has seen it.
				while (mWaitingForSurface && !mExited) {
					try {
						GLTextureView.threadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}

		/**
		 * 
		 * 表面销毁时候通知
		 */
		public void surfaceDestroyed() {
			synchronized (GLTextureView.threadManager) {
				mHasSurface = false;
				GLTextureView.threadManager.notifyAll();
				// Waits until the loop has stopped its EGL surface and set mWaitingForSurface, so
				// that surface is already stopped when this returns.
				while (!mWaitingForSurface && !mExited) {
					try {
						GLTextureView.threadManager.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}
	}

	/**
	 * 渲染器
	 * 
	 *
	 */
	public interface Renderer extends GLSurfaceView.Renderer {
		void onSurfaceDestroy();
	}

	/**
	 * Methods ending in Locked expect the caller to hold this object's monitor; threadExiting is
	 * synchronized because run calls it after leaving guardedRun's lock.
	 */
	private static class GLThreadManager {
		private GLThread eglOwner;

		public void releaseEglContextLocked(GLThread thread) {
			if (this.eglOwner == thread) {
				this.eglOwner = null;
			}
			notifyAll();
		}

		public synchronized void threadExiting(GLThread thread) {
			thread.mExited = true;
			if (this.eglOwner == thread) {
				this.eglOwner = null;
			}
			notifyAll();
		}

		/**
		 * E.g. thread A owns the context and B becomes ready: B's call asks A to release and
		 * returns false; A drops its context, releaseEglContextLocked clears the owner and
		 * notifies, and B acquires it on a later pass.
		 */
		public boolean tryAcquireEglContextLocked(GLThread thread) {
			if (this.eglOwner == thread || this.eglOwner == null) {
				this.eglOwner = thread;
				notifyAll();
				return true;
			}
			this.eglOwner.requestReleaseEglContextLocked();
			return false;
		}
	}

	public GLTextureView(Context context) {
		super(context);
		init();
	}

	public GLTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void checkGLThreadState() {
		if (this.glThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
	}

	private void init() {
		setSurfaceTextureListener(this);
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			if (this.glThread != null) {
				this.glThread.requestExitAndWait();
			}
		} finally {
			super.finalize();
		}
	}

	public boolean getPreserveEGLContextOnPause() {
		return this.preserveEglContextOnPause;
	}

	public int getRenderMode() {
		return this.glThread.getRenderMode();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a reattach after a detach, with a renderer set, recreates the thread; the exited
		// thread's render mode is carried over.
		if (this.detached && this.renderer != null) {
			int renderMode = RENDERMODE_CONTINUOUSLY;
			if (this.glThread != null) {
				renderMode = this.glThread.getRenderMode();
			}
			this.glThread = new GLThread(this.selfRef);
			if (renderMode != RENDERMODE_CONTINUOUSLY) {
				this.glThread.setRenderMode(renderMode);
			}
			this.glThread.start();
		}
		this.detached = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The thread is stopped before the view leaves the window, which drops its EGL context and
		// surface.
		if (this.glThread != null) {
			this.glThread.requestExitAndWait();
		}
		this.detached = true;
		super.onDetachedFromWindow();
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// The size comes from the new bounds, e.g. left 0 and right 720 give width 720; init
		// registers only the surface texture listener.
		this.surfaceChanged(this.getSurfaceTexture(), 0, right - left, bottom - top);
	}

	public void onPause() {
		this.glThread.onPause();
	}

	public void onResume() {
		this.glThread.onResume();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// surfaceCreated sets mHasSurface before the size arrives, so the first resize can lead to
		// a drawn frame.
		surfaceCreated(surface);
		surfaceChanged(surface, 0, width, height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		surfaceDestroyed(surface);
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		this.surfaceChanged(surface, 0, width, height);
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	public void queueEvent(Runnable r) {
		this.glThread.queueEvent(r);
	}

	public void requestRender() {
		this.glThread.requestRender();
	}

	public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
		this.preserveEglContextOnPause = preserveOnPause;
	}

	public void setRenderMode(int renderMode) {
		this.glThread.setRenderMode(renderMode);
	}

	/**
	 * 设置渲染器
	 *
	 */
	public void setRenderer(Renderer renderer) {
		// A second call throws. The thread starts at once and reads the config sizes and client
		// version then.
		this.checkGLThreadState();
		this.renderer = renderer;
		this.glThread = new GLThread(this.selfRef);
		this.glThread.start();
	}

	/** Before setRenderer: the sizes of the EGL config to choose. */
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		// Affects only a thread started after this call, since the spec is read once at thread
		// start.
		this.eglConfigSpec = new int[] {red, green, blue, alpha, depth, stencil};
	}

	/** Stops the render thread and lets its EGL go (the scene is destroyed). */
	public void destroy() {
		if (this.glThread != null) {
			this.glThread.requestExitAndWait();
		}
	}

	/** Before setRenderer: the GLES version of the context to make. */
	public void setEGLContextClientVersion(int version) {
		this.eglContextClientVersion = version;
	}

	/** A plain GLSurfaceView renderer (the scene engine's GL views): nothing to do when the surface goes. */
	public void setRenderer(final GLSurfaceView.Renderer renderer) {
		// A Renderer is used as is; anything else is wrapped with an empty onSurfaceDestroy.
		setRenderer(renderer instanceof Renderer ? (Renderer) renderer : new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				renderer.onSurfaceCreated(gl, config);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				renderer.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				renderer.onDrawFrame(gl);
			}

			@Override
			public void onSurfaceDestroy() {
			}
		});
	}

	public void surfaceChanged(SurfaceTexture t, int format, int w, int h) {
		this.glThread.onWindowResize(w, h);
	}

	public void surfaceCreated(SurfaceTexture t) {
		this.glThread.surfaceCreated();
	}

	public void surfaceDestroyed(SurfaceTexture t) {
		this.glThread.surfaceDestroyed();
	}
}
