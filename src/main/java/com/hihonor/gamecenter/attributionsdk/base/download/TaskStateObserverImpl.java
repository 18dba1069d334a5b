/*
 * Default observer that turns task callbacks into UI on one Activity: a toast for reservation
 * results, the traffic-download page, and a reconnect through its GameTaskStateManager when a
 * connection shuts down. Status changes are ignored. The Activity and the manager are both held
 * weakly, and each callback checks that the Activity still exists and is not finishing before
 * acting.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.gamecenter.attributionsdk.base.R;
import com.hihonor.gamecenter.attributionsdk.base.constant.GrowthConstants.ReserveCode;

import java.lang.ref.WeakReference;

import unnamed.Logger4;
import unnamed.ToastUtils2;

@Keep
public class TaskStateObserverImpl implements TaskStateObserver {
    private final String TAG = "TaskStateObserverImpl";
    private final WeakReference<Activity> mActivityRef;
    private WeakReference<GameTaskStateManager> mManagerRef;

    public TaskStateObserverImpl(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReserveResult(int resultCode, @NonNull String reserveResult, @NonNull String pkg) {
        Activity activity = mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            Logger4.e(TAG, "onReserveResult: activity is null or finish");
            return;
        }
        // Only ReserveCode.SUCCESS (0) shows the subscribe tip; -1 or any other code shows the
        // failure tip.
        int resId = resultCode == ReserveCode.SUCCESS
                ? R.string.attributionsdk_base_subscribe_tip_content_new
                : R.string.attributionsdk_base_appointment_for_risk_control_failed_tip;
        ToastUtils2.showOnlyShortToast(activity, resId);
    }

    @Override
    public void onShutdown(@NonNull String pkg) {
        Activity activity = mActivityRef.get();
        // This is null when setGameTaskStateManager was never called, for example when this
        // observer was built directly rather than through GameTaskStateManager.create, so the
        // shutdown is only logged.
        GameTaskStateManager manager = mManagerRef != null ? mManagerRef.get() : null;
        if (activity == null || activity.isFinishing() || manager == null) {
            Logger4.e(TAG, "onTrafficDownload: activity is null or finish");
            return;
        }
        Logger4.d(TAG, "onShutdown: try reconnectListener");
        // reconnect(pkg) re-checks task state only if that package's presenter is still registered
        // and has observers.
        manager.reconnect(pkg);
    }

    /**
     * This is empty, so progress and quick-game TaskInfo updates are dropped unless a subclass
     * overrides it.
     */
    @Override
    public void onTaskStatusChange(@NonNull TaskInfo downloadTaskInfo, @NonNull String pkg) {

    }

    @Override
    public void onTrafficDownload(int saveTraffic, @NonNull String resName) {
        Activity activity = mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            Logger4.e(TAG, "onTrafficDownload: activity is null or finish");
            return;
        }
        DownloadInstallClient.openTrafficDownloadPage(activity, saveTraffic, resName);
    }

    /**
     * The manager is held weakly to avoid a reference cycle that keeps the manager alive through
     * its own observer.
     */
    public void setGameTaskStateManager(GameTaskStateManager manager) {
        mManagerRef = new WeakReference<>(manager);
    }
}
