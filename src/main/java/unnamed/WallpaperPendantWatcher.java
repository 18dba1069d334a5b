/*
 * Turns incoming pendant events and wallpaper-visibility changes into calls on IPendantApi.
 * onEvent and onWallpaperVisibleChanged only push values into two PublishSubjects. The constructor
 * subscribes to each subject with a debounce on the computation scheduler, so only the last value
 * of a burst reaches keepPendantAlive or handleWallpaperVisibleChanged. tryKeepPendantAlive skips
 * the subject and calls keepPendantAlive directly, throttled by lastKeepAliveTime.
 * keepPendantAlive passes a chain of guard checks before starting the pendant. The visibility
 * handler sends a visibility event, or rechecks after 3 seconds while the keyguard is locked.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.wx.desktop.api.pendant.IPendantApi;
import com.wx.desktop.api.pendant.IPendantWatcher;
import com.wx.desktop.api.wallpaper.IWallpaperApi;
import com.wx.desktop.common.util.ParentControlProviderUtil;
import com.wx.desktop.core.app.IApp;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class WallpaperPendantWatcher implements IPendantWatcher {
  private final IApp app;
  PublishSubject<String> eventSubject = PublishSubject.create();
  PublishSubject<Boolean> wallpaperVisibleSubject = PublishSubject.create();
  private final Context context;
  /**
   * Holds the elapsedRealtime millis of the last accepted tryKeepPendantAlive call. It starts at
   * 0, so the first call passes unless it is made within 500 ms of boot.
   */
  private long lastKeepAliveTime = 0;

  public WallpaperPendantWatcher(IApp app, Context context) {
    this.app = app;
    this.context = context;
    // Debounce emits only after 350 ms pass with no newer event. For example, events at 0, 100 and
    // 200 ms produce one keepPendantAlive call for the 200 ms event, at about 550 ms. An error
    // reaching a subscriber is logged and ends that subscription.
    eventSubject.debounce(350, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(Schedulers.computation())
        .subscribe(e -> keepPendantAlive(e), err -> loggerError(err));

    wallpaperVisibleSubject.debounce(500, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(Schedulers.computation())
        .subscribe(e -> handleWallpaperVisibleChanged(e), err -> loggerError(err));
  }

  @Override
  public void onEvent(String event) {
    eventSubject.onNext(event);
  }

  @Override
  public void onWallpaperVisibleChanged(boolean visible) {
    wallpaperVisibleSubject.onNext(visible);
  }

  @Override
  public void tryKeepPendantAlive(String event) {
    long now = SystemClock.elapsedRealtime();
    // For example, a last call at 10000 and now at 10300 gives a gap of 300, which is under 500,
    // so the method returns without touching the timestamp.
    if (now - lastKeepAliveTime < 500) {
      ModuleSharedComponents.logger.i("PendantWatcher", "tryKeepPendantAlive: 距离上次调用未超过0.5秒 return");
      return;
    }

    lastKeepAliveTime = now;
    keepPendantAlive(event);
  }

  private void handleWallpaperVisibleChanged(Boolean visible) {
    ModuleSharedComponents.logger.i("PendantWatcher", "handleWallpaperVisibleChanged  visible = [" + visible + "]");
    try {
      if (visible) {
        // Visible while unlocked sends the event at once. Visible while locked sends nothing now
        // and schedules a recheck instead.
        if (!DeviceInfoUtil.isKeyguardLocked(context)) {
          Bundle bundle = new Bundle();
          bundle.putBoolean("wallpaperVisible", true);
          IPendantApi.Companion.get().sendEvent("EVENT_WALLPAPER_VISIBLE_CHANGE", bundle);
        } else {
          // 锁屏时延迟3秒后重新检查可见状态
          Schedulers.io().scheduleDirect(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
              NBSRunnableInstrumentation.preRunMethod(this);
              // After 3 s on the io scheduler, if the device is unlocked and the wallpaper still
              // reports visible, true is fed back into the subject. It then passes the 500 ms
              // debounce and reaches this method again.
              if (!DeviceInfoUtil.isKeyguardLocked(context) && IWallpaperApi.get().isVisible()) {
                ModuleSharedComponents.logger.i("PendantWatcher", "handleWallpaperVisibleChanged: delayed check visible.");
                wallpaperVisibleSubject.onNext(true);
              }
              NBSRunnableInstrumentation.sufRunMethod(this);
            }
          }, 3000, TimeUnit.MILLISECONDS);

          ModuleSharedComponents.logger.i("PendantWatcher", "handleWallpaperVisibleChanged: visible but KeyguardLocked");
        }
      } else {
        // The inner catch reduces a failure in the isRunning check or in sendEvent to one log
        // line. The outer catch covers the visible branch.
        try {
          // 壁纸未运行时不发送事件
          if(IWallpaperApi.Companion.get().isRunning()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("wallpaperVisible", false);
            IPendantApi.Companion.get().sendEvent("EVENT_WALLPAPER_VISIBLE_CHANGE", bundle);
          }
        } catch (Throwable e) {
          ModuleSharedComponents.logger.e("PendantWatcher", "handleWallpaperVisibleChanged: "+e);
        }
      }
    } catch (Exception e) {
      ModuleSharedComponents.logger.e("PendantWatcher", "handleWallpaperVisibleChanged", e);
    }
  }

  /**
   * The guards run in this order, and any failing one returns early: context, overlay permission,
   * external storage, the user's pendant switch, role ids, isBathmosVisible, and the health-usage
   * limit.
   */
  private void keepPendantAlive(String event) {
    ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive() called with: event = [" + event + "]");
    if (context == null) {
      ModuleSharedComponents.logger.e("PendantWatcher", "keepPendantAlive: context 为空 return");
      return;
    }
    // 没有悬浮窗权限
    if (!Settings.canDrawOverlays(context)) {
      ModuleSharedComponents.logger.w("PendantWatcher", "keepPendantAlive: 没有 canDrawOverlays 权限 return");
      return;
    }
    // sd卡未挂载
    if (!FileUtils6.externalStorageIsAvailable()) {
      ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive: sd卡未挂载 return.");
      return;
    }
    // 挂件功能关闭
    if (!SpUtils.isPendantEnabledByUser()) {
      ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive: 挂件功能关闭.");
      return;
    }
    //挂件和角色都不存在时不保活
    int currentUserRoleId = SpUtils.getRoleID();
    int roleId = SpUtils.getPendantRoleId();
    ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive: currentUserRoleId="+currentUserRoleId+",pendantRoleId="+roleId);
    // Only when both ids are zero or negative is the keep-alive skipped; one positive id is enough
    // to continue.
    if (currentUserRoleId <= 0 && roleId <= 0) {
      ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive: no role ignored.");
      return;
    }
    // 小窝可见不进行拉活
    if (app.getAppApiActor().isBathmosVisible()) {
      ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive: 小窝可见不进行拉活 return.");
      return;
    }
    // 健康使用手机限制中
    if (ParentControlProviderUtil.INSTANCE.isHealthUsageLimit(context)) {
      ModuleSharedComponents.logger.i("PendantWatcher", "keepPendantAlive: 健康使用手机限制中 return.");
      return;
    }
    ModuleSharedComponents.logger.i("PendantWatcher", "保活挂件, event = " + event);

    // The current user role wins when it is positive. For example, ids 0 and 7 start role 7, while
    // ids 3 and 7 start role 3.
    int roleIdToStart = currentUserRoleId > 0 ? currentUserRoleId : roleId;
    IPendantApi.Companion.get().start(context, roleIdToStart, "PendantWatcher保活挂件", false);
  }

  private void loggerError(Throwable err) {
    ModuleSharedComponents.logger.e("PendantWatcher", "loggerError: ", err);
  }
}
