/*
 * Base OpenGL ES 2.0 renderer for a layered parallax scene, holding the shader program, vertex and
 * texture-coordinate buffers, uniform locations, texture handles, bitmaps and layer info that
 * subclasses draw with. Subclasses supply the no-argument surface and draw hooks plus setRotation
 * and setTranslation, while the GL10 callbacks here do nothing. setTexture reads textureCount
 * entries from both bitmaps and textureHandles, so both must be filled and sized before it runs.
 * setUniform reads programHandle, so the program must exist first, and onDestroy deletes that
 * program and recycles the bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public abstract class ParallaxBaseRender implements GLSurfaceView.Renderer {
	public static final int BYTES_PER_FLOAT = 4;
	public static final int POSITION_COMPONENT_COUNT = 3;
	public static final String TAG = "ParallaxBaseRender";
	public int textureCount;
	protected int programHandle;
	protected int xUniformLocation;
	protected int yUniformLocation;
	protected int zUniformLocation;
	protected int sxUniformLocation;
	protected int syUniformLocation;
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer texCoordBuffer;
	/**
	 * Static, so every instance shares it and each constructor call overwrites the value set by an
	 * earlier one; the same holds for sResourcePath.
	 */
	protected static String sFilePath;
	protected float tiltValue;
	protected float translationValue;
	protected static String sResourcePath;
	/**
	 * One GL texture name per loaded bitmap; nothing here allocates it, so it must hold at least
	 * textureCount entries before setTexture runs.
	 */
	public int[] textureHandles;
	public boolean enabled = true;
	public ArrayList<Bitmap> bitmaps = new ArrayList<>();
	protected float[] mvpMatrix = new float[16];
	public ArrayList<LayerInfo> layerInfos = new ArrayList<>();
	float[] tempMatrix = new float[16];
	protected float[] matrix;
	protected int matrixUniformLocation;
	protected String matrixUniformName = "u_Matrix";
	protected float speed = 0.2f;

	protected float minDelta = 0.00005f;
	public int screenWidth;
	public int screenHeight;
	protected float currentOffset = 0;
	protected float minStep = 0.00005f;
	public Context context;
	protected float currentTilt = 0.0f;

	public ParallaxBaseRender(Context context, String filesDirPath, String hardwareId) {
		this.context = context;
		sFilePath = filesDirPath;
		sResourcePath = hardwareId;
	}

	/**
	 * Fills screenWidth and screenHeight from the default display's metrics, falling back to the
	 * resource display metrics when no WindowManager service is returned.
	 */
	public void getWindowWH() {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			Display defaultDisplay = windowManager.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			defaultDisplay.getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		} else {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
		}
	}

	public void onDestroy() {
		// Any Throwable from these steps is caught and logged rather than thrown, so steps after
		// the failing call are skipped.
		try {
			GLES20.glDeleteProgram(this.programHandle);
			GLES20.glClear(16384);
			if (this.bitmaps != null && !this.bitmaps.isEmpty()) {
				Iterator<Bitmap> bitmapIterator = this.bitmaps.iterator();
				while (bitmapIterator.hasNext()) {
					Bitmap bitmap = bitmapIterator.next();
					bitmap.recycle();
				}
				// Recycled bitmaps can no longer be drawn, so the list is emptied to drop them.
				this.bitmaps.clear();
			}
		} catch (Throwable e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			StringBuilder logBuilder = new StringBuilder();
			logBuilder.append("onDestroy error:");
			CommonUtils2.appendAndLog(e, logBuilder, logger, TAG);
		}

	}

	public abstract void onDrawFrame();

	public void setBitmap(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setLayerInfo(ArrayList<LayerInfo> layerInfos) {
		this.layerInfos = layerInfos;
	}

	@Override
	public void onDrawFrame(GL10 gl) {

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

	}

	public abstract void onSurfaceChanged();

	public abstract boolean onSurfaceCreated();

	public abstract void setRotation(float x, float y);

	/**
	 * Uploads bitmaps[i] into textureHandles[i] for i from 0 to textureCount - 1, in order.
	 */
	public void setTexture() {
		AbstractLogger.getInstance().d(TAG, "setTexture:" + this.textureCount);
		int index = 0;
		while (index < this.textureCount) {
			try {
				this.textureHandles[index] = TextureHelper.loadTexture(this.bitmaps.get(index));
				// index advances only on success and the catch breaks out, so the first failure
				// ends the loop instead of retrying the same index; e.g. with textureCount 3 and
				// bitmap 1 failing, handle 0 is loaded and handles 1 and 2 stay as they were.
				index++;
			} catch (Throwable e) {
				AbstractLogger.getInstance().w(TAG, "Load textute error:" + e.getMessage());
				break;
			}
		}

	}

	public abstract void setTranslation(float x, float y);

	public void setUniform() {
		// Attribute 0 takes three floats per vertex (POSITION_COMPONENT_COUNT) and attribute 1 two
		// texture coordinates, both tightly packed with stride 0.
		GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
		GLES20.glEnableVertexAttribArray(1);
		// Locations are looked up again on every call; a name the linked program lacks gives -1,
		// which GL ignores when that uniform is set.
		this.matrixUniformLocation = GLES20.glGetUniformLocation(this.programHandle, this.matrixUniformName);
		this.zUniformLocation = GLES20.glGetUniformLocation(this.programHandle, "z");
		this.xUniformLocation = GLES20.glGetUniformLocation(this.programHandle, "x");
		this.yUniformLocation = GLES20.glGetUniformLocation(this.programHandle, "y");
		this.sxUniformLocation = GLES20.glGetUniformLocation(this.programHandle, "sx");
		this.syUniformLocation = GLES20.glGetUniformLocation(this.programHandle, "sy");
	}

	/**
	 * setTexture reads this many entries from both bitmaps and textureHandles.
	 */
	public void setmCount(int count) {
		this.textureCount = count;
	}

	public void setupBuffer(FloatBuffer buffer, int size, float[] floatArray) {
		FloatBuffer floatBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		floatBuffer.put(floatArray);
		floatBuffer.position(0);
	}

	/**
	 * Replaces the bitmap in the list only, without uploading it to GL; an index outside the list
	 * throws IndexOutOfBoundsException.
	 */
	public void updateTexture(Bitmap texture, int index) {
		this.bitmaps.set(index, texture);
	}
}
