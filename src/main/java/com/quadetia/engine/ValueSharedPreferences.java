/*
 * Keeps string key/value pairs in memory behind the SharedPreferences interface and stores them in
 * one UTF-8 file, each pair written as key<:>value<gg>. Instances are cached per name in a static
 * map, and each one reads its file in the constructor on the caller's thread. Editor calls change
 * the in-memory map at once. commit and apply only queue message 2 to a private HandlerThread,
 * which rebuilds the whole file from toString. The static onDestroy paths drop queued messages, do
 * a last write or delete the file, then stop the thread and empty the cache.
 */
package com.quadetia.engine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AbstractLogger;
import unnamed.CommonUtil2;
import unnamed.FileUtils5;
import unnamed.IoTaskExecutor;
import unnamed.MiscHelper;
import unnamed.StringFormatter;

public class ValueSharedPreferences implements SharedPreferences {

	/**
	 * Keyed by spName alone, so a later lookup with the same name but another dir returns the
	 * instance bound to the first dir.
	 */
	private static HashMap<String, ValueSharedPreferences> instances = new HashMap<String, ValueSharedPreferences>();

	private EngineUtil spConfig;
	/**
	 * Every value is held as a String; the typed getters parse it back and the typed putters
	 * format it.
	 */
	private ConcurrentHashMap<String, String> values;
	private PrefsEditor editor;
	private String dir;
	private String spName;
	/**
	 * Written by the load and read by the worker; commitInThread refuses to write until it is
	 * true, so an unread empty map cannot overwrite the file.
	 */
	private volatile boolean loaded;
	private HandlerThread workThread;
	private WorkHandler handler;

	private boolean commitInThread() {
		return commitInThread(ValueSharedPreferences.this.toString());
	}

	/**
	 * Returns false without touching the file when loading has not finished or content is null;
	 * otherwise the result reports whether the write threw.
	 */
	private boolean commitInThread(String content) {
		if(!loaded){
			return false;
		}
		boolean success = true;

		if (content == null) {
			return false;
		}

		// The file is fully replaced with content on every write. When the map is empty, the file is
		// emptied as well.
		File des = new File(dir + "/" + spName);
		FileOutputStream fos = null;
		try {
			FileUtils5.createDestFileForce(des);
			fos = new FileOutputStream(des);
			// Encoded as UTF-8 to match the decoding in loadInWorkThread.
			fos.write(content.getBytes("utf-8"));
		} catch (Exception e) {
			success = false;
		} finally {
			FileUtils5.close(fos);
		}
		return success;
	}

	private ValueSharedPreferences(String dir, EngineUtil cfg, String spName) {
		AbstractLogger.getInstance().i(
				"ValueSharedPreferences",
				StringFormatter.format("ValueSharedPreferences dir=", dir,
						", name=", spName));
		this.spConfig = cfg;
		this.spName = spName;
		this.dir = dir;
		editor = new PrefsEditor();
		values = new ConcurrentHashMap<String, String>();
		workThread = new HandlerThread("value_sp");
		workThread.start();
		handler = new WorkHandler(workThread.getLooper());

		// Called directly rather than through message 1, so the file has been read and loaded set
		// on every normal path before the constructor returns.
		this.loadInWorkThread();
	}

	/**
	 * 获取 sp 文件，不存在时创建，无效时返回 null
	 */
	private File getFile() {
		// The directory itself is never created here; a missing or non-directory dir yields null.
		File dirFile = new File(dir);
		if (dirFile.exists() && dirFile.isDirectory()) {
			File file = new File(dir + "/" + spName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Throwable t) {
					AbstractLogger.getInstance().e(
							"ValueSharedPreferences",
							"load createNewFile e == " + t);
				}

			}
			// Also covers a failed createNewFile, where the file still does not exist.
			if (file.isDirectory() || !file.exists()) {
				return null;
			} else {
				return file;
			}
		}
		return null;
	}

	/**
	 * Class-level synchronization stops two callers from building two instances for the same name.
	 */
	public static synchronized ValueSharedPreferences getSharedPreferences(
			String dir, EngineUtil cfg, String spName) {
		ValueSharedPreferences sp = instances.get(spName);
		if (sp == null) {
			sp = new ValueSharedPreferences(dir, cfg, spName);
			instances.put(spName, sp);
		}
		AbstractLogger.getInstance().i(
				"ValueSharedPreferences",
				"getSharedPreferences spName: " + sp.spName
						+ ", total sp size: " + instances.size());
		return sp;
	}
	
	/**
	 * Writes on the calling thread; onDestroyWidget reaches it through the IO executor.
	 */
	private static void commitFinalAndLog(final ValueSharedPreferences sp, String content){
		sp.commitInThread(content);
		AbstractLogger.getInstance().i(
				"ValueSharedPreferences",
				"onDestroyWidget --- final commitInThread end str is null: "
						+ TextUtils.isEmpty(content));
	}
	
	public static void commitFinal(final ValueSharedPreferences sp, final String content){
		commitFinalAndLog(sp, content);
	}

	// 新建线程commit
	private static void commitInNewThread(final ValueSharedPreferences sp,
			final String content) {
		// Each call starts its own thread that writes the snapshot it was given, so later clearing
		// of the map does not change what is written.
		final String threadName = "destroy_commit_thread";
		new Thread(new Runnable() {
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public void run() {
				NBSRunnableInstrumentation.preRunMethod(this);
				sp.commitInThread(content);
				AbstractLogger.getInstance().i(
						"ValueSharedPreferences",
						"onDestroyTheme --- final commitInThread end str is null: "
								+ TextUtils.isEmpty(content));
				NBSRunnableInstrumentation.sufRunMethod(this);
			}
		}, threadName).start();
	}

	public static void onDestroy(String type, String spName, Bundle extras) {
		// Widget types destroy only the named instance; any other type destroys every cached
		// instance.
		if (CommonUtil2.isWidgetType(type)) {
			onDestroyWidget(spName, extras);
		} else {
			onDestroyTheme();
		}
	}

	/**
	 * 会在独立的线程中进行最后的 commit
	 */
	public static synchronized void onDestroyTheme() {
		if (instances == null) {
			return;
		}
		try {
			AbstractLogger.getInstance().i("ValueSharedPreferences",
					"onDestroyTheme --- spMap size: " + instances.size());
			for (Map.Entry<String, ValueSharedPreferences> entry : instances
					.entrySet()) {
				AbstractLogger
						.getInstance()
						.i("ValueSharedPreferences",
								"onDestroyTheme --- final commit before destroy");
				ValueSharedPreferences sp = entry.getValue();
				if (sp.handler != null) {
					// Drops any queued commit so the worker does not write again after the final
					// snapshot is taken.
					sp.handler.removeCallbacksAndMessages(null);
				}
				final ValueSharedPreferences fSp = sp;
				// The snapshot must be taken before clear() below empties the map; written
				// afterwards it would be an empty string and would empty the file.
				String content = fSp.toString();
				commitInNewThread(fSp, content);

				entry.getValue().clear();
			}
		} catch (Throwable e) {
			AbstractLogger instance = AbstractLogger.getInstance();
			MiscHelper.logError(e,
					new StringBuilder("onDestroyTheme error: "), instance,
					"ValueSharedPreferences");
		}
		// Runs even when the loop threw, so the cache always ends empty.
		instances.clear();
		AbstractLogger.getInstance().i("ValueSharedPreferences",
				"onDestroyTheme --- onDestroy end");
	}

	/**
	 * 直接移除 spName 对应的 sp 的资源、缓存等，如果不传递 extras 参数，默认删除文件
	 */
	public static synchronized void onDestroyWidget(String spName, Bundle extras) {
		if (instances == null) {
			return;
		}
		try {
			AbstractLogger.getInstance().i("ValueSharedPreferences",
					"onDestroyWidget start spName: " + spName);
			AbstractLogger.getInstance().i("ValueSharedPreferences",
					"onDestroyWidget start spMap size: " + instances.size());

			ValueSharedPreferences widgetSp = instances.get(spName);
			if (widgetSp == null) {
				AbstractLogger.getInstance().e("ValueSharedPreferences",
						"onDestroyWidget widgetSp not found");
				return;
			}
			if (widgetSp.handler != null) {
				widgetSp.handler.removeCallbacksAndMessages(null);
			}
			// A null bundle or a missing key both mean the file is deleted.
			boolean deleteSpFile = true;
			if (extras != null) {
				deleteSpFile = extras.getBoolean(
						"destroy_with_delete_sp_file", true);
			}
			AbstractLogger.getInstance().i("ValueSharedPreferences",
					"onDestroyWidget deleteSpFile: " + deleteSpFile);
			if (deleteSpFile) {
				File file = widgetSp.getFile();
				if (file != null) {
					FileUtils5.deleteFile(file);
				}
			} else {
				// final 时 commit
				String content = widgetSp.toString();
				IoTaskExecutor.executeIOTask(() -> commitFinal(widgetSp, content));
			}
			// 同上面 theme 的 onDestroy, 确保已 destroy 的 spName 对象及时清除其资源，缓存
			widgetSp.clear();
			instances.remove(spName);
			AbstractLogger.getInstance().i(
					"ValueSharedPreferences",
					"onDestroyWidget end spMap.size="
							+ instances.size());
		} catch (Throwable t) {
			AbstractLogger.getInstance().i(
					"ValueSharedPreferences",
					"onDestroyWidget exception: "
							+ t.getMessage());
		}

	}

	/**
	 * 做必要的资源清理，线程退出，清空缓存
	 */
	public void clear() {
		// Quitting stops the worker, and the null handler turns later commit calls into no-ops.
		// loaded stays true.
		if (workThread != null) {
			workThread.quit();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (values != null) {
			AbstractLogger.getInstance().i("ValueSharedPreferences",
					"clear mValuesMap");
			values.clear();
		}
	}

	@Override
	public synchronized boolean contains(String key) {
		return values.containsKey(key) ? true : false;
	}

	@Override
	public synchronized Editor edit() {
		return editor;
	}

	@Override
	public Map<String, ?> getAll() {
		// Returns the live map rather than a copy, so changes made through it bypass the editor.
		return values;
	}

	@Override
	public synchronized boolean getBoolean(String key, boolean defValue) {
		// Boolean.parseBoolean gives false for any stored text other than "true" in any letter
		// case.
		String v = getString(key, defValue + "");
		return Boolean.parseBoolean(v);
	}

	@Override
	public synchronized float getFloat(String key, float defValue) {
		String v = getString(key, defValue + "");
		return Float.parseFloat(v);
	}

	@Override
	public synchronized int getInt(String key, int defValue) {
		// The default goes through text too: getInt("n", 7) with no entry parses "7". A stored
		// non-numeric value makes this throw NumberFormatException.
		String v = getString(key, defValue + "");
		return Integer.parseInt(v);
	}

	@Override
	public synchronized long getLong(String key, long defValue) {
		String v = getString(key, defValue + "");
		return Long.parseLong(v);
	}

	@Override
	public synchronized String getString(String key, String defValue) {
		String v = values.get(key);
		// No entry ever holds null, because putString removes the key instead.
		return v == null ? defValue : v;
	}

	@Override
	public synchronized Set<String> getStringSet(String key,
			Set<String> defValues) {
		throw new RuntimeException("unsuppored");
	}

	public boolean hasLoaded() {
		return loaded;
	}

	public void loadInWorkThread() {
		File file = getFile();
		if (file != null) {

			FileInputStream fis = null;
			String content = null;
			byte buf[] = new byte[4096];
			ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);

			try {
				fis = new FileInputStream(file);
				while (true) {
					int count = fis.read(buf);
					if (count == -1) {
						content = new String(baos.toByteArray(), "utf-8");
						break;
					} else {
						baos.write(buf, 0, count);
					}
				}
			} catch (Throwable t) {
				AbstractLogger.getInstance().e("ValueSharedPreferences",
						"load e == " + t);
				content = null;
			} finally {
				FileUtils5.close(fis);
			}
			if (content != null) {
				// Example: "a<:>1<gg>b<:><gg>" splits into "a<:>1" and "b<:>". The second becomes
				// ["b"], since split drops trailing empty parts, and is skipped by the length
				// check below. A value that contains "<:>" keeps only its first part.
				String[] vs = content.split("<gg>");
				String[] kv;
				for (String kvp : vs) {
					kv = kvp.split("<:>");
					if (kv.length >= 2) {
						values.put(kv[0], kv[1]);
					}
				}
				// Sets the flag and wakes any thread waiting on the values monitor while holding
				// that lock.
				synchronized (values) {
					loaded = true;
					values.notifyAll();
				}
			} else {
				// A failed read still marks the store loaded, so the next commit rewrites the file
				// from whatever the map then holds.
				loaded = true;
			}
		} else {
			loaded = true;
		}
	}

	@Override
	public synchronized void registerOnSharedPreferenceChangeListener(
			OnSharedPreferenceChangeListener listener) {
		throw new RuntimeException("unsuppored");
	}

	@Override
	public String toString() {
		// Example: a map of a=1 and b=x gives "a<:>1<gg>b<:>x<gg>", in ConcurrentHashMap iteration
		// order. An empty map gives "".
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("");
		Set<Map.Entry<String, String>> entres = values.entrySet();
		String key, value;
		for (Map.Entry<String, String> entry : entres) {
			key = entry.getKey();
			value = entry.getValue();
			strBuffer.append(key + "<:>");
			strBuffer.append(value + "<gg>");
		}
		return strBuffer.toString();
	}

	@Override
	public synchronized void unregisterOnSharedPreferenceChangeListener(
			OnSharedPreferenceChangeListener listener) {
		throw new RuntimeException("unsuppored");
	}

	/**
	 * A single shared editor whose changes apply straight to the map. No batch is kept, so nothing
	 * reaches the file until commit or apply.
	 */
	public class PrefsEditor implements Editor {

		@Override
		public void apply() {
			// Same as commit; both only queue the write.
			commit();
		}

		@Override
		public Editor clear() {
			synchronized (ValueSharedPreferences.this) {
				values.clear();
				return editor;
			}
		}

		@Override
		public boolean commit() {
			synchronized (ValueSharedPreferences.this) {
				if (handler != null) {
					// Removing any queued write before sending folds rapid commits into one
					// pending write. True is returned whatever the later write does.
					handler.removeMessages(2);
					handler.sendEmptyMessage(2);
				}
			}
			return true;
		}

		@Override
		public Editor putBoolean(String key, boolean value) {
			synchronized (ValueSharedPreferences.this) {
				return putString(key, value + "");
			}
		}

		@Override
		public Editor putFloat(String key, float value) {
			synchronized (ValueSharedPreferences.this) {
				return putString(key, value + "");
			}
		}

		@Override
		public Editor putInt(String key, int value) {
			synchronized (ValueSharedPreferences.this) {
				return putString(key, value + "");
			}
		}

		@Override
		public Editor putLong(String key, long value) {
			synchronized (ValueSharedPreferences.this) {
				return putString(key, value + "");
			}
		}

		@Override
		public Editor putString(String key, String value) {
			synchronized (ValueSharedPreferences.this) {
				// A null value deletes the key, matching the SharedPreferences contract.
				if (value == null) {
					values.remove(key);
				} else {
					values.put(key, value);
				}
				return editor;
			}
		}

		@Override
		public Editor putStringSet(String key, Set<String> values) {
			synchronized (ValueSharedPreferences.this) {
				throw new RuntimeException("unsuppored");
			}
		}

		@Override
		public Editor remove(String key) {
			synchronized (ValueSharedPreferences.this) {
				values.remove(key);
				return editor;
			}
		}

	}

	@NBSInstrumented
	public class WorkHandler extends Handler {
		public transient NBSRunnableInspect nbsHandler;

		public WorkHandler(Looper looper) {
			super(looper);
			nbsHandler = new NBSRunnableInspect();
		}

		@Override
		public void handleMessage(Message msg) {
			NBSRunnableInstrumentation.preRunMethod(this);
			// Message 1 reloads from the file and message 2 writes the current map through
			// toString.
			switch (msg.what) {
			case 1:
				loadInWorkThread();
				break;
			case 2:
				commitInThread();
				break;
			}
			NBSRunnableInstrumentation.sufRunMethod(this);
		}
	}

}
