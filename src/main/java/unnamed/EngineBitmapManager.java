/*
 * Extends BitmapManager with two engine-facing caches: file-backed BitmapReference objects keyed
 * by file name and scale, and sized bitmaps built from width, height and config. When bitmapValid
 * reports a successful load for a cached key, the engine obtained from the EngineManager is passed
 * the reference through onBitmapUpdate. loadMem creates the sized bitmaps, then lets the
 * superclass load, then starts the engine manager; releaseMemOnly stops it again. loadMem and
 * releaseMemOnly dereference the manager, so setEngineManager has to be called before either, and
 * onDestroy nulls both the cache and the manager.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class EngineBitmapManager extends BitmapManager implements BitmapValidCallback, BitmapEngine {
	public static final String TAG = "EngineBitmapManager";
	/**
	 * Keyed by BitmapManager.buildKey(fileName, scale), so one reference is shared by each file
	 * and scale pair.
	 */
	private HashMap<String, BitmapReference> engineBitmaps = new HashMap<>();
	/**
	 * Every sized bitmap handed out is kept here so loadMem can call create, and the release
	 * methods recycle, on all of them together.
	 */
	private HashSet<SizedEngineBitmap> immediateBitmaps = new HashSet<>();
	private EngineManager engineManager;

	@Override
	public synchronized BitmapReference getEngineBitmap(String fileName, float scale, int suggestType) {
		// The superclass's getBitmap result is discarded; the cached reference below is returned
		// whatever that call does.
		getBitmap(fileName, scale, suggestType);
		String key = BitmapManager.buildKey(fileName, scale);
		BitmapReference bitmapReference = engineBitmaps.get(key);
		if (bitmapReference != null) {
			return bitmapReference;
		} else {
			// The first request for a key creates the reference, so a later call with the same
			// file and scale gets the same object even with a different suggestType.
			BitmapReference bitmapReference2 = new BitmapReference(this, fileName, scale);
			engineBitmaps.put(key, bitmapReference2);
			return bitmapReference2;
		}
	}

	@Override
	public synchronized BitmapReference getEngineBitmap(String fileName, float scale) {
		// Uses suggestType 3 and shares the same cache entry as calls that pass a type explicitly.
		return getEngineBitmap(fileName, scale, 3);
	}

	@Override
	public synchronized SizedEngineBitmap getEngineBitmap(int width, int height, Bitmap.Config config) {
		// Each call returns a new object and registers it for the load and release cycles.
		SizedEngineBitmap engineBitmap = new SizedEngineBitmap(width, height, config);
		immediateBitmaps.add(engineBitmap);
		return engineBitmap;
	}

	@Override
	public synchronized void bitmapValid(String fileName, float scale, boolean valid) {
		// Failed loads are ignored; only a successful load for a key that still has a cached
		// reference reaches the engine.
		if (!valid) {
			return;
		}
		try {
			String key = BitmapManager.buildKey(fileName, scale);
			BitmapReference bitmapReference;
			if ((bitmapReference = engineBitmaps.get(key)) == null) {
				return;
			}
			// Any exception here, including one from a manager that is not set or was cleared by
			// onDestroy, is caught and logged instead of reaching the caller.
			engineManager.getEngine().onBitmapUpdate(bitmapReference);
		} catch (Exception e) {
			AbstractLogger.getInstance().e(TAG, "bitmapValid error: " + AbstractLogger.printException(e));
		}
	}

	@Override
	public ImmediateEngineBitmap getEngineBitmapImmediately(String fileName, float scale) {
		// Bypasses the reference cache: each call builds a new ImmediateEngineBitmap and calls its
		// getBitmap before returning it.
		ImmediateEngineBitmap immediateBitmap = new ImmediateEngineBitmap(this, fileName, scale);
		immediateBitmap.getBitmap();
		return immediateBitmap;
	}

	@Override
	public int getHeight(String fileName, float scale) {
		return getBitmapInfo(fileName, scale).getHeight();
	}

	@Override
	public int getWidth(String fileName, float scale) {
		return getBitmapInfo(fileName, scale).getWidth();
	}

	@Override
	public synchronized void loadMem() {
		Iterator<SizedEngineBitmap> localIterator = immediateBitmaps.iterator();
		while (localIterator.hasNext()) {
			SizedEngineBitmap bitmap = localIterator.next();
			// Sized bitmaps are created before the superclass loads, and the engine manager starts
			// only after both.
			bitmap.create();
		}
		super.loadMem();
		engineManager.onStart();
	}

	@Override
	public synchronized void onDestroy() {
		super.onDestroy();
		engineBitmaps = null;
		engineManager = null;
	}

	@Override
	public synchronized void releaseAllMem() {
		Iterator<SizedEngineBitmap> localIterator = immediateBitmaps.iterator();
		while (localIterator.hasNext()) {
			SizedEngineBitmap localEngineImmediateBitmap = localIterator.next();
			localEngineImmediateBitmap.recycle();
		}
		super.releaseAllMem();
	}

	@Override
	public synchronized void releaseMem() {
		// Runs the same steps as releaseAllMem: recycle every sized bitmap, then call the
		// superclass's releaseAllMem.
		Iterator<SizedEngineBitmap> localIterator = immediateBitmaps.iterator();
		while (localIterator.hasNext()) {
			SizedEngineBitmap localEngineImmediateBitmap = localIterator.next();
			localEngineImmediateBitmap.recycle();
		}
		super.releaseAllMem();
	}

	@Override
	public synchronized void releaseMemOnly() {
		// Unlike the two release methods above, sized bitmaps are left alone; only the superclass
		// release runs before the manager is stopped.
		super.releaseMemOnly();
		engineManager.onStop();
	}

	@Override
	public synchronized void removeEngineBitmap(String fileName, float scale) {
		String key = BitmapManager.buildKey(fileName, scale);
		// The null check lets this run after onDestroy without failing, and a key that is not
		// cached changes nothing.
		if (engineBitmaps != null && engineBitmaps.get(key) != null) {
			engineBitmaps.remove(key);
		}
	}

	@Override
	public synchronized void setEngineManager(EngineManager manager) {
		engineManager = manager;
	}
}
