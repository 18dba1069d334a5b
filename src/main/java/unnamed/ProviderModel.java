/*
 * Base for provider models that push QueryDescriptor attributes into scene engines. registerEngine
 * records descriptors and starts a background HandlerThread, whose RefreshHandler calls
 * queryAndUpdate every refreshInterval while stopRefresh is false. postToEngine moves a descriptor
 * onto the main thread, where sendInfoToEngine writes its variables. onResume and onPause start
 * and stop the loop, and unregistering the last engine tears everything down through onDestroy.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quadetia.engine.SceneEngineWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pushes each registered QueryDescriptor's attributes into its scene engine and refreshes them
 * on a background HandlerThread while resumed.
 */
public abstract class ProviderModel implements ContentProvider2 {

	public static final String WEATHER_METHOD = "query_home_city_weather";

	public static final String HEALTH_METHOD = "query_health_data";

	/**
	 * Keyed by descriptor, so registerEngine rejects duplicates. sendInfoToEngine also checks it
	 * to skip descriptors that were unregistered after being posted.
	 */
	protected final ConcurrentHashMap<QueryDescriptor, SceneEngineWrapper> infoMap = new ConcurrentHashMap<QueryDescriptor, SceneEngineWrapper>();

	protected boolean providerModel = true;

	protected Handler mainHandler;

	protected Handler refreshHandler;

	protected HandlerThread refreshThread;

	protected Context context;

	/**
	 * One interval is shared by all descriptors. It defaults to 5 s, and each registration with a
	 * positive table value overrides it.
	 */
	protected long refreshInterval = HEALTH_REFRESH_INTERVAL;

	/**
	 * Starts true, so nothing is posted or refreshed until onResume runs after a registration has
	 * created refreshHandler.
	 */
	protected boolean stopRefresh = true;

	protected long lastRefreshTime = 0;

	protected final void postToEngine(QueryDescriptor info) {
		AbstractLogger.getInstance().d("BaseContentProviderModel", "post2Engine mStopRefresh=" + stopRefresh);
		// Posts are dropped while paused, before the first resume, and after onDestroy has cleared
		// the context.
		if (stopRefresh) {
			return;
		}
		if (context == null) {
			return;
		}
		if (Looper.getMainLooper() == Looper.myLooper()) {
			AbstractLogger.getInstance().d("BaseContentProviderModel", "post2Engine");
			sendInfoToEngine(info);
		} else {
			if (mainHandler == null) {
				mainHandler = new PostHandler(this, Looper.getMainLooper());
			}
			// The message's what is 0. Removing a still-pending message for the same descriptor
			// object leaves at most one queued per descriptor.
			mainHandler.removeMessages(0, info);
			Message msg = Message.obtain();
			msg.obj = info;
			mainHandler.sendMessage(msg);
		}
	}

	public static final long WEATHER_REFRESH_INTERVAL = 1000 * 60 * 5;

	public static final long HEALTH_REFRESH_INTERVAL = 1000 * 5;

	/**
	 * Empty in this class; queryAndUpdate calls it for each descriptor on the refresh thread.
	 */
	protected void queryInfo(QueryDescriptor info) {

	}

	protected void sendInfoToEngine(QueryDescriptor info) {
		if (!infoMap.containsKey(info))
			return;
		try {
			AbstractLogger.getInstance().d("BaseContentProviderModel", "set2Engine info =" + info.key);
			for (Map.Entry<String, String> entry : info.attributes.entrySet()) {
				info.engine.onVariableValueChange(entry.getKey(), entry.getValue());
				AbstractLogger.getInstance().d("ContentProviderModel", "Var name = " + entry.getKey() + " value = " + entry.getValue());
			}
			// The count variable is set to "1" after all attributes are written. lastRefreshTime
			// advances only if no write threw.
			info.engine.onVariableValueChange(info.countName, "1");
			lastRefreshTime = System.currentTimeMillis();
		} catch (Throwable e) {
			AbstractLogger instance = AbstractLogger.getInstance();
			AbstractLogger.logError(e, new StringBuilder("set2Engine error: "), instance, "BaseContentProviderModel");
		}
	}

	public boolean isProviderModel() {
		return providerModel;
	}

	public synchronized void onDestroy() {
		// A model that never received a context skips cleanup entirely.
		if (context == null) {
			return;
		}
		if (mainHandler != null)
			mainHandler.removeCallbacksAndMessages(null);
		if (refreshHandler != null) {
			refreshHandler.removeMessages(0);
			refreshHandler = null;
		}
		if (refreshThread != null) {
			refreshThread.quit();
			refreshThread = null;
		}
		infoMap.clear();
		// Nulling the context lets setContext accept a new one, since setContext ignores calls
		// while a context is set.
		context = null;
	}

	/** {@inheritDoc} */
	@Override
	public void onPause() {
		AbstractLogger.getInstance().d("BaseContentProviderModel", "onPause mRefreshHandler =" + refreshHandler);
		if (refreshHandler != null) {
			// Without a refresh handler, the flag keeps its current value.
			stopRefresh = true;
			refreshHandler.removeMessages(0);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		AbstractLogger.getInstance().d("BaseContentProviderModel", "onResume mRefreshHandler =" + refreshHandler);
		if (refreshHandler != null) {
			stopRefresh = false;
			refreshHandler.removeMessages(0);
			// lastRefreshTime starts at 0, so the first resume refreshes at once. Otherwise, with
			// a 5000 ms interval and the last refresh 2000 ms ago, the next refresh runs after
			// 3000 ms.
			long spaceTime = System.currentTimeMillis() - lastRefreshTime;
			AbstractLogger.getInstance().d("BaseContentProviderModel", "onResume spaceTime =" + spaceTime);
			if (spaceTime > refreshInterval) {
				refreshHandler.sendEmptyMessage(0);
			} else {
				refreshHandler.sendEmptyMessageDelayed(0, refreshInterval - spaceTime);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void setContext(Context context) {
		if (this.context != null) {
			return;
		}
		this.context = context;
	}


	@Override
	public void refreshData() {
	}

	@Override
	public synchronized void registerEngine(SceneEngineWrapper engine, QueryDescriptor info) {
		if (info == null || TextUtils.isEmpty(info.key) || infoMap.containsKey(info))
			return;
		// 场景刷新间隔
		try {
			if (!TextUtils.isEmpty(info.table)) {
				// table holds seconds, so "30" becomes 30000 ms. A non-numeric value throws, the
				// throw is ignored, and the current interval is kept.
				long seconds = Long.parseLong(info.table);
				if (seconds > 0) {
					long millis = seconds * 1000L;
					// A product that overflows to zero or below is skipped.
					if (millis > 0)
						refreshInterval = millis < 1000 ? 1000 : millis;
				}
			}
		} catch (Throwable e) {
		}
		info.engine = engine;
		infoMap.put(info, engine);
		// One thread, named hn_data, serves all descriptors; it is created once and lasts until
		// onDestroy quits it.
		if (refreshThread == null) {
			refreshThread = new HandlerThread("hn_data");
			refreshThread.start();
		}
		AbstractLogger.getInstance().d("BaseContentProviderModel", "registerEngine mStopRefresh=" + stopRefresh);
		if (refreshHandler == null) {
			refreshHandler = new RefreshHandler(this, refreshThread.getLooper());
		}
		// When the model is already resumed, a new registration triggers an immediate refresh
		// pass.
		if (!stopRefresh)
			refreshHandler.sendEmptyMessageDelayed(0, 0);
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void unregisterEngine(SceneEngineWrapper engine) {
		// Matches by engine identity. Matches are collected first and removed afterwards, not
		// removed while iterating.
		List<QueryDescriptor> tempList = new ArrayList<QueryDescriptor>();
		for (QueryDescriptor info : infoMap.keySet()) {
			if (info.engine == engine) {
				tempList.add(info);
			}
		}
		for (QueryDescriptor info : tempList) {
			infoMap.remove(info);
		}
		// Removing the last descriptor quits the thread and drops the context.
		if (infoMap.isEmpty()) {
			onDestroy();
		}
	}

	/** 数据刷新 */
	public void queryAndUpdate() {
		if (context == null || infoMap.isEmpty())
			return;
		for (QueryDescriptor info : infoMap.keySet()) {
			queryInfo(info);
		}
	}
}
