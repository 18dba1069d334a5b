/*
 * Base screen for local resource pages that reloads its data when anything under the theme content
 * URI changes. onCreate creates a PermissionHandler and registers an observer; each change is
 * debounced by 500 ms into message 1, which calls startLoaderData, a no-op here for subclasses to
 * override. Message 2 starts a theme scan instead. onDestroy clears both pending messages, drops
 * the handler and unregisters the observer, so later changes only log an error.
 * BottomButtonHandler and the static helpers apply the same resizing to a pair of bottom buttons.
 */
package com.hihonor.android.thememanager.diyresource;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.theme.DynamicThemePreviewActivity;
import com.hihonor.android.thememanager.wallpaper.WallPaperSetActivity;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

import unnamed.ActivityTransition;
import unnamed.LocalTypeHelper;
import unnamed.LogUtil2;

public class LocalTypeActivity extends CountActivity {
    protected PermissionHandler permissionHandler;

    /** The screen itself, for the helpers that its subclasses call with an Activity. */
    protected Activity mActivity = this;
    /**
     * Each change cancels a pending message 1 and schedules a new one 500 ms later, so several
     * quick changes cause one load.
     */
    private ContentObserver themeObserver = new ContentObserver(null) {
        public void onChange(boolean selfChange) {
            LocalTypeActivity activity = LocalTypeActivity.this;
            PermissionHandler handler = activity.permissionHandler;
            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 500);
                return;
            }
            LogUtil2.error("LocalTypeActivity", "mPermissionHandler is null.");
        }
    };

    // Resizes the bottom buttons of the supported preview screens on message 200.
    @NBSInstrumented
    public static class BottomButtonHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private WeakReference<CountActivity> context;
        private HwButton lvBottomButton;
        private HwButton fixedBottomButton;

        public BottomButtonHandler(CountActivity context2, HwButton lvBottomButton, HwButton fixedBottomButton) {
            // Held weakly so a queued message does not keep a finished activity alive.
            this.context = new WeakReference(context2);
            this.lvBottomButton = lvBottomButton;
            this.fixedBottomButton = fixedBottomButton;
        }

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The activity may already be collected, in which case the message is ignored.
            Activity activity = (Activity) this.context.get();
            // Only message 200 and only the four listed preview screens get their bottom margins
            // resized.
            if (activity != null && msg.what == 200 && (activity instanceof LocalPickIconActivity
                    || activity instanceof LocalResPreviewActivity || activity instanceof DynamicThemePreviewActivity
                    || activity instanceof WallPaperSetActivity)) {
                LocalTypeActivity.resizeBottomButtonBottomMargin(activity, this.lvBottomButton, this.fixedBottomButton);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    // Message 1 loads the data, message 2 starts a theme scan.
    @NBSInstrumented
    public class PermissionHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        protected PermissionHandler() {
        }

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                LogUtil2.error("LocalTypeActivity", "handleMessage: msg is null.");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            switch (msg.what) {
                case 1:
                    LogUtil2.info("LocalTypeActivity", "PermissionHandler: start load data.");
                    LocalTypeActivity.this.startLoaderData();
                    break;
                case 2:
                    LogUtil2.info("LocalTypeActivity", "PermissionHandler: start scan data.");
                    ThemeHelper.startScanThemeTask();
                    break;
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Applies the same width rule to both buttons, list and fixed, in that order.
     */
    public static void resizeBottomButtonWidth(Activity activity, HwButton lvBottomButton, HwButton fixedBottomButton) {
        LocalTypeHelper.resizeBottomButtonWidth(activity, lvBottomButton);
        LocalTypeHelper.resizeBottomButtonWidth(activity, fixedBottomButton);
    }

    public static void resizeBottomButtonBottomMargin(Activity activity, HwButton lvBottomButton, HwButton fixedBottomButton) {
        LocalTypeHelper.resizeBottomButtonBottomMargin(activity, lvBottomButton);
        LocalTypeHelper.resizeBottomButtonBottomMargin(activity, fixedBottomButton);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists before the observer is registered, so the first change already has
        // somewhere to post.
        this.permissionHandler = new PermissionHandler();
        getContentResolver().registerContentObserver(ThemeInfo.CONTENT_URI, true, this.themeObserver);
    }

    protected void checkPermission() {
        ThemeHelper.checkPermission(this);
    }

    /**
     * Called from message 1; subclasses put their reload here.
     */
    protected void startLoaderData() {
    }

    protected void onDestroy() {
        if (this.permissionHandler != null) {
            this.permissionHandler.removeMessages(1);
            this.permissionHandler.removeMessages(2);
            // Nulling the handler makes the observer fall into its logging branch if a change
            // arrives before unregistering.
            this.permissionHandler = null;
        }
        getContentResolver().unregisterContentObserver(this.themeObserver);
        super.onDestroy();
        // The exit transition is applied both here and in finish.
        new ActivityTransition(this).overrideTransition(2);
    }

    public void finish() {
        super.finish();
        new ActivityTransition(this).overrideTransition(2);
    }
}
