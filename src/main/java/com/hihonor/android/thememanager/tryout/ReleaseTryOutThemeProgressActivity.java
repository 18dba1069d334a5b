/*
 * Shows a progress dialog while a trial theme or font is being released, then either opens the
 * item's online detail page or closes. onResume reads the launching intent's action and asks
 * TryOutHelper to release the theme or the font, finishing at once if that call returns false.
 * While the activity is started, a local receiver waits for THEME_APPLY_FINISH_ACTION and, through
 * gotoDetail, posts GoToDetailRunnable 1.5 s later to open the page and finish. A handler message
 * sent 10 s after onCreate removes the dialog and finishes as a fallback; its what value 1 doubles
 * as the dialog id.
 */
package com.hihonor.android.thememanager.tryout;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MiscHelper;
import unnamed.StringLogHelper;
import unnamed.TypedDispatcher;
import unnamed.UiHelper;

@NBSInstrumented
public class ReleaseTryOutThemeProgressActivity extends FragmentActivity {

    /**
     * Local broadcast action the receiver listens for; gotoDetail reads the service_id,
     * apply_type, release_from and activity_from extras of the matching intent.
     */
    public static final String THEME_APPLY_FINISH_ACTION = "themeApplyFinishAction";

    private static final String TAG = "ReleaseTryOutThemeProgressActivity";

    /**
     * The Handler binds to the looper of the thread that builds the activity, so the 10 s timeout
     * from onCreate reaches FinishMessageCallback on the main thread.
     */
    private final Handler handler = new Handler(new FinishMessageCallback());

    /**
     * Registered only between onStart and onStop, so a finish broadcast sent while the activity is
     * stopped is not seen here.
     */
    private final BroadcastReceiver releaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil2.info(TAG, "releaseReceiver onResume");
            gotoDetail(intent);
        }
    };

    private int serviceId;

    /**
     * Nothing opens unless service_id is positive: 0 or a missing extra finishes right away.
     * apply_type defaults to 1, and only 2 later selects the font page. When activity_from equals
     * activity_from_audit nothing is posted, and the activity stays until the handler timeout or
     * another finish.
     */
    private void gotoDetail(Intent intent) {
        LogUtil2.info(TAG, "gotoDetail");
        final int hitopId = (new SafeIntent(intent)).getIntExtra("service_id", 0);
        int type = (new SafeIntent(intent)).getIntExtra("apply_type", 1);
        // release_from becomes the source passed to the detail page, while activity_from is only
        // compared against the audit marker.
        String action = (new SafeIntent(intent)).getStringExtra("release_from");
        String fromAction = (new SafeIntent(intent)).getStringExtra("activity_from");
        LogUtil2.info(TAG, "gotoDetail hitopId = " + hitopId + " type "
                + type + " fromAction " + action + " activity hashcode " + hashCode());
        if (hitopId > 0) {
            if (!TextUtils.equals(fromAction, "activity_from_audit")) {
                // Posted 1500 ms later on the main thread. For example, service_id 42 with
                // apply_type 2 opens the font page for 42, and the runnable then finishes this
                // activity.
                MainThreadPoster.postDelayedInMainThread(new GoToDetailRunnable(hitopId, type, action),
                        1500L);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * finish can run several times: after a failed release, from the runnable, or from the
     * timeout. dismissDialog throws IllegalArgumentException when dialog 1 was never shown or was
     * already removed by the timeout callback, so the RuntimeException is caught and logged.
     */
    @Override
    public void finish() {
        super.finish();
        LogUtil2.info(TAG, "tryout progress is finish");
        try {
            dismissDialog(1);
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("onPause dismissDialog causeException : "),
                    TAG);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.info(TAG, "tryout progress is onConfigurationChanged");
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil2.info(TAG, "tryout progress is onCreate");
        // The dialog is shown only on a fresh start, not when the activity is recreated from saved
        // state. A failure to show it is logged and the flow continues.
        if (savedInstanceState == null) {
            try {
                showDialog(1);
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("onCreate -- showDialog "
                        + " CauseException:"), TAG);
            }
        }
        if (handler != null) {
            // Fallback: after 10000 ms the callback removes dialog 1 and finishes, in case no
            // finish broadcast arrives.
            handler.sendEmptyMessageDelayed(
                    1, 10000L);
        }
        SafeIntent intent = new SafeIntent(getIntent());
        intent.getIntExtra("apply_type", 1);
        serviceId = intent.getIntExtra("service_id", 0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Nullable
    @Override
    protected final Dialog onCreateDialog(int id, Bundle args) {
        // Only id 1 builds the progress dialog with the inflating theme style. Other ids go to the
        // default, which returns null.
        if (id == 1) {
            LogUtil2.info(TAG, "release current tryout theme to old theme : show dialog");
            return UiHelper.createProgressDialog(this, R.style.base_inflating_theme_dialog);
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected final void onDestroy() {
        LogUtil2.info(TAG, "tryout progress is onDestroy");
        super.onDestroy();
        // Removing the pending timeout keeps the callback from calling removeDialog and finish on
        // a destroyed activity.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil2.info(TAG, "tryout progress is onResume");
        // The release runs on each resume while the intent carries one of the two notify actions.
        // Any other action only shows the dialog and waits for the broadcast or the timeout to
        // close.
        if (getIntent() != null && TextUtils.equals(
                getIntent().getAction(), "trial_action_notify_finish")) {
            if (!TryOutHelper.getInstance().releaseTheme(this, "release_from_notify")) {
                finish();
            }
        } else if (getIntent() != null && TextUtils.equals(getIntent().getAction(),
                "trial_action_notify_font_finish")) {
            // The font release also needs the service id read in onCreate. A false result finishes
            // immediately instead of waiting for the finish broadcast.
            if (!TryOutHelper.getInstance().releaseThemeFont(
                    this, "release_from_notify", serviceId)) {
                finish();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        // Paired with the unregister in onStop. The local manager delivers only broadcasts sent
        // within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                releaseReceiver, new IntentFilter(THEME_APPLY_FINISH_ACTION));
        LogUtil2.info(TAG, "tryout progress is onStart");
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(releaseReceiver);
        super.onStop();
        LogUtil2.info(TAG, "tryout progress is onStop");
    }

    /**
     * message.what is used as the dialog id, so what 1 removes the progress dialog before
     * finishing. Returning false lets the Handler's own handleMessage run too, and that does
     * nothing for a plain Handler.
     */
    final class FinishMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            LogHelper.appendAndLog(new StringBuilder("finish the tryout progress by Handler message.what = "),
                    TAG, message.what);
            removeDialog(message.what);
            finish();
            return false;
        }
    }

    @NBSInstrumented
    private class GoToDetailRunnable implements Runnable {
        private int type;
        private int serviceId;
        private String fromAction;

        public transient NBSRunnableInspect nbsHandler;

        private GoToDetailRunnable(int itemId, int type, String fromAction) {
            this.nbsHandler = new NBSRunnableInspect();
            this.type = type;
            this.serviceId = itemId;
            this.fromAction = fromAction;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            StringLogHelper.logWithSuffix(new StringBuilder("GoToDetailRunnable hitopId = ").append(serviceId)
                    .append(" type ").append(type).append(" fromAction "), fromAction, TAG);
            // apply_type 2 opens the font page and any other value opens the theme page, both
            // through the application context. The activity finishes afterwards whichever page
            // opened.
            if (type == 2) {
                TryOutHelper.getInstance().openOnlinePageFont(ThemeManagerApp.getApp(), serviceId, fromAction);
            } else {
                TryOutHelper.getInstance().openOnlinePage(ThemeManagerApp.getApp(), serviceId, fromAction);
            }
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
