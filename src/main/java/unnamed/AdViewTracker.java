/*
 * Contract for an ad view tracker: callers give it a data provider, an event listener and a
 * config, and register views along with two maps of related views. It reports impressions, clicks
 * and errors, and builds JSON objects for clicks and impressions. It has pause, resume, stop and
 * release calls and saves or restores its state through a Bundle. The interface fixes no call
 * order, so any order an implementation needs must be found in that implementation.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public abstract interface AdViewTracker {
	public abstract void setDataProvider(RemoteCallback4 dataProvider);

	public abstract boolean isReady();

	public abstract boolean isActive();

	public abstract int getState();

	public abstract void initialize();

	public abstract void reportImpression(View view, Map viewMap, Map extraViewMap,
			@Nullable ImageView.ScaleType scaleType);

	public abstract void reportClick(View view, Map viewMap, Map extraViewMap,
			@Nullable ImageView.ScaleType scaleType);

	public abstract void reportError(String message);

	/**
	 * The first view and the scale type may be null, while the container view is declared without
	 * a nullable marker; the int and boolean are passed straight to the implementation.
	 */
	public abstract void startTracking(
			@Nullable View view,
			View containerView,
			Map viewMap,
			Map extraViewMap,
			boolean enabled,
			@Nullable ImageView.ScaleType scaleType,
			int value);

	public abstract void stop();

	public abstract void release();

	public abstract void recordImpression(
			View view,
			View containerView,
			Map viewMap,
			Map extraViewMap,
			boolean enabled,
			@Nullable ImageView.ScaleType scaleType);

	public abstract void removeView(View view);

	public abstract void pause();

	public abstract void resume();

	public abstract void saveState(Bundle bundle);

	public abstract boolean canRestore(Bundle bundle);

	public abstract void restoreState(Bundle bundle);

	/**
	 * Returns a JSONObject built from the view, both maps and an optional scale type;
	 * buildImpressionInfo below takes the same arguments.
	 */
	public abstract JSONObject buildClickInfo(View view,
			Map viewMap,
			Map extraViewMap,
			@Nullable ImageView.ScaleType scaleType);

	public abstract JSONObject buildImpressionInfo(View view,
			Map viewMap,
			Map extraViewMap,
			@Nullable ImageView.ScaleType scaleType);

	/**
	 * The first view may be null, but the event and the container view are declared without a
	 * nullable marker.
	 */
	public abstract void handleTouch(@Nullable View view, MotionEvent event, View containerView);

	public abstract void setEventListener(ResultCallback11 listener);

	public abstract void setConfig(@Nullable RemoteDescriptor config);

	public abstract void trackViews(View view,
			Map viewMap,
			Map extraViewMap,
			View.OnTouchListener touchListener,
			View.OnClickListener clickListener);

	public abstract void clearViews();

	public abstract void untrackView(View view, Map viewMap);
}
