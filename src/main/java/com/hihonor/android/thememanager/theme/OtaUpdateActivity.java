/*
 * Shows one dialog about a theme update and finishes itself once the user acts; the dialog is
 * picked by the dialog type and theme info read from the launching intent. onCreate reads the
 * extras and calls showDialog. That routes to onCreateDialog, which builds an AlertDialog whose
 * positive button depends on the type, plus a shared negative button and cancel handling. Positive
 * actions that need storage first go through a write-permission check; if a request is started,
 * onRequestPermissionsResult finishes the work. The permissionPending flag, the dialog field and
 * the notification manager are shared by these callbacks and by onPause/onResume, which post or
 * clear the update notification as the activity leaves or returns.
 */
package com.hihonor.android.thememanager.theme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.HwCustThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ActivityDialogClickListener;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.OtaNotificationManager;
import unnamed.ThemeChangeHelper;
import unnamed.ThemeCheckStringHelper;

@NBSInstrumented
public class OtaUpdateActivity extends FragmentActivity implements DialogInterface.OnCancelListener {
    /**
     * Intent extra keys read in onCreate: the dialog type as an int and the theme info as a
     * parcelable ThemeInfo.
     */
    public static final String DIALOG_TYPE = "dialog_type";

    public static final String THEME_INFO = "theme_info";

    /**
     * Dialog types. Each value is also the id given to showDialog, and onRequestPermissionsResult
     * expects request codes equal to types 0, 1 or 2.
     */
    public static final int TYPE_ASK_UPDATE = 1;

    public static final int TYPE_DOWNLOAD_ERROR = 3;

    public static final int TYPE_DOWNLOAD_SUCCESS = 4;

    /**
     * Default when the type extra is missing or unreadable; onCreate then finishes without showing
     * a dialog.
     */
    public static final int TYPE_INVALID = -1;

    public static final int TYPE_NO_NETWORK = 0;

    public static final int TYPE_NO_UPDATE = 2;

    /**
     * Last dialog built by onCreateDialog. onPause dismisses it and onRequestPermissionsResult
     * shows it again; it is null until a dialog has been created.
     */
    private AlertDialog dialog;

    /**
     * True while a permission request started from a positive button is outstanding. onPause then
     * only dismisses the dialog instead of finishing, and onRequestPermissionsResult clears it.
     */
    private boolean permissionPending = false;

    /**
     * Set in onCreate before any early exit, so onCancel, onPause and onResume can use it.
     */
    private OtaNotificationManager otaNotifier = null;

    /**
     * Size taken from themeInfo, or 0 when none was passed; only fed into the dialog message.
     */
    private int themeSize = 0;

    private int dialogType = -1;

    private ThemeInfo themeInfo = null;

    /**
     * Returns true when the custom helper is not an HwCustThemeHelper, so a denied request then
     * re-shows the dialog; otherwise it defers to the helper's rationale check.
     */
    private boolean canShowRequestPermissionRationale(String permission) {
        Object createObj = HwCustUtilsProxy.createObj(HwCustThemeHelper.class);
        return !(createObj instanceof HwCustThemeHelper) || ((HwCustThemeHelper) createObj).shouldShowRequestPermissionRationale(this, permission);
    }

    /**
     * Returns true when the action may proceed now, which includes the case where the helper is
     * unavailable. When the helper returns false, a request is assumed to be under way:
     * permissionPending is set, the caller stops, and the deferred action runs later in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestWriteExternalPermission(int requestCode) {
        Object createObj = HwCustUtilsProxy.createObj(HwCustThemeHelper.class);
        if (!(createObj instanceof HwCustThemeHelper)) {
            return true;
        }
        boolean checkAndRequestWritePermission = ((HwCustThemeHelper) createObj).checkAndRequestWritePermission(this, requestCode);
        permissionPending = !checkAndRequestWritePermission;
        return checkAndRequestWritePermission;
    }

    /**
     * Public static bridges that let a listener outside this class run the private positive
     * handlers for the ask-update and no-network dialogs.
     */
    public static void invokeAskUpdatePositive(OtaUpdateActivity activity, int requestCode, DialogInterface dialog, int which) {
        activity.positiveAskUpdate(requestCode, dialog, which);
    }

    public static void invokeNoNetWorkPositive(OtaUpdateActivity activity, int requestCode, DialogInterface dialog, int which) {
        activity.positiveNoNetWork(requestCode, dialog, which);
    }

    /**
     * With permission, starts the online download of themeInfo and closes. Otherwise nothing
     * happens here, and a grant with code 1 runs the download instead.
     */
    private void positiveAskUpdate(int requestCode, DialogInterface dialog, int which) {
        if (checkAndRequestWriteExternalPermission(requestCode)) {
            ThemeChangeHelper.downloadThemeOnline(this, this.themeInfo);
            LogUtil2.info("OtaUpdateActivity", "Click positive button AskUpdata");
            // Exceptions from finish are logged and swallowed, so the click handler never throws;
            // the same guard recurs throughout this class.
            try {
                finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonAskUpdata BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonAskUpdata Exception");
            }
        }
    }

    /**
     * Applies the default theme and closes, without the write-permission check that the
     * ask-update, no-network and no-update handlers make.
     */
    private void positiveDownloadError(DialogInterface dialog, int which) {
        ThemeChangeHelper.applyDefaultTheme(this);
        LogUtil2.info("OtaUpdateActivity", "Click positive button DownloadError");
        try {
            finish();
        } catch (BadParcelableException unused) {
            LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonDownloadError BadParcelableException");
        } catch (Exception unused2) {
            LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonDownloadError Exception");
        }
    }

    /**
     * Applies the updated theme described by themeInfo, with no permission check, then closes.
     */
    private void positiveDownloadSuccess(DialogInterface dialog, int which) {
        ThemeChangeHelper.applyOnlineUpdatedTheme(this, this.themeInfo);
        LogUtil2.info("OtaUpdateActivity", "Click positive button DownloadSuccess");
        try {
            finish();
        } catch (BadParcelableException unused) {
            LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonDownloadSuccess BadParcelableException");
        } catch (Exception unused2) {
            LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonDownloadSuccess Exception");
        }
    }

    /**
     * With permission, falls back to the default theme and closes; a pending request is completed
     * by a grant with code 0.
     */
    private void positiveNoNetWork(int requestCode, DialogInterface dialog, int which) {
        if (checkAndRequestWriteExternalPermission(requestCode)) {
            ThemeChangeHelper.applyDefaultTheme(this);
            LogUtil2.info("OtaUpdateActivity", "Click positive button NoNetWork");
            try {
                finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonNoNetWork BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonNoNetWork Exception");
            }
        }
    }

    /**
     * Same as the no-network path but for code 2. The dialog id arrives as requestCode, so a later
     * grant returns here as code 2.
     */
    private void positiveNoUpdate(int requestCode, DialogInterface dialog, int which) {
        if (checkAndRequestWriteExternalPermission(requestCode)) {
            ThemeChangeHelper.applyDefaultTheme(this);
            LogUtil2.info("OtaUpdateActivity", "Click positive button NoUpdata");
            try {
                finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonNoUpdata BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity setPositiveButtonNoUpdata Exception");
            }
        }
    }

    private void setPositiveButtonAskUpdata(AlertDialog.Builder builder, String text, int dialogId) {
        builder.setPositiveButton(text, new ActivityDialogClickListener(this, dialogId, 1));
    }

    private void setPositiveButtonDownloadError(AlertDialog.Builder builder, String text, int dialogId) {
        builder.setPositiveButton(text, (dialogInterface, which) -> positiveDownloadError(dialogInterface, which));
    }

    private void setPositiveButtonDownloadSuccess(AlertDialog.Builder builder, String text, int dialogId) {
        builder.setPositiveButton(text, (dialogInterface, which) -> positiveDownloadSuccess(dialogInterface, which));
    }

    private void setPositiveButtonNoNetWork(AlertDialog.Builder builder, String text, int dialogId) {
        builder.setPositiveButton(text, new ActivityDialogClickListener(this, dialogId, 0));
    }

    /**
     * dialogId becomes the permission request code, which onRequestPermissionsResult maps back to
     * the no-update action.
     */
    private void setPositiveButtonNoUpdata(AlertDialog.Builder builder, String text, int dialogId) {
        builder.setPositiveButton(text,
                (dialogInterface, which) -> positiveNoUpdate(dialogId, dialogInterface, which));
    }

    /**
     * Touch events are reported to the NBS instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs when the dialog is cancelled rather than answered. It posts the OTA notification for
     * the current type and theme before closing, whereas the negative button marks the check
     * complete instead.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtil2.info("OtaUpdateActivity", "Dialog cancel");
        this.otaNotifier.sendOtaNotification(this.dialogType, this.themeInfo);
        try {
            finish();
        } catch (BadParcelableException unused) {
            LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCancel BadParcelableException");
        } catch (Exception unused2) {
            LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCancel Exception");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        setContentView(R.layout.privacy_dialog);
        Intent intent = getIntent();
        // Fetched before the intent check so the notifier exists on every path out of onCreate.
        this.otaNotifier = OtaNotificationManager.getInstance();
        // Without an intent there is nothing to show, so the activity closes at once.
        if (intent == null) {
            LogUtil2.error("OtaUpdateActivity", "onCreate intent null");
            try {
                finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCreate BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCreate Exception");
            }
        } else {
            // Extras are read inside try. A malformed parcel leaves dialogType at -1, and the
            // check below then closes the activity; if only the theme extra fails, themeInfo stays
            // null and themeSize becomes 0.
            try {
                SafeIntent safeIntent = new SafeIntent(intent);
                this.dialogType = safeIntent.getIntExtra(DIALOG_TYPE, -1);
                this.themeInfo = (ThemeInfo) safeIntent.getParcelableExtra(THEME_INFO);
            } catch (BadParcelableException unused3) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCreate BadParcelableException");
            } catch (Exception unused4) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCreate Exception");
            }
            ThemeInfo themeInfo2 = this.themeInfo;
            this.themeSize = themeInfo2 == null ? 0 : themeInfo2.size;
            int i = this.dialogType;
            // The end instrumentation call is made before the early return so that begin and end
            // stay paired.
            if (i == -1) {
                try {
                    finish();
                } catch (BadParcelableException unused5) {
                    LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCreate BadParcelableException");
                } catch (Exception unused6) {
                    LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onCreate Exception");
                }
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // showDialog passes the type as the id to onCreateDialog; for example, type 4 builds
            // the download-success dialog.
            showDialog(i);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Labels and the message are looked up by the dialogType field, while the positive action
        // is chosen by id. Both are the same number via showDialog, but onRequestPermissionsResult
        // passes its request code as the id.
        String themeUpdatePositive = ThemeCheckStringHelper.getThemeUpdatePositive(this, this.dialogType);
        LogHelper.logWithValue(id, "onCreateDialog:", "OtaUpdateActivity");
        if (id == 0) {
            setPositiveButtonNoNetWork(builder, themeUpdatePositive, id);
        } else if (id == 1) {
            setPositiveButtonAskUpdata(builder, themeUpdatePositive, id);
        } else if (id == 2) {
            setPositiveButtonNoUpdata(builder, themeUpdatePositive, id);
        } else if (id == 4) {
            setPositiveButtonDownloadSuccess(builder, themeUpdatePositive, id);
        } else if (id != 3) {
            return null;
        } else {
            setPositiveButtonDownloadError(builder, themeUpdatePositive, id);
        }
        builder.setNegativeButton(ThemeCheckStringHelper.getThemeUpdateNegative(this, this.dialogType), new NegativeClickListener());
        builder.setMessage(ThemeCheckStringHelper.getThemeUpdateDetail(this, this.dialogType, this.themeSize));
        this.dialog = builder.create();
        // Feature 1 is Window.FEATURE_NO_TITLE; it is requested before the dialog is shown.
        this.dialog.requestWindowFeature(1);
        this.dialog.setOnCancelListener(this);
        return this.dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onPause() {
        // There are three outcomes. With the keyguard locked, the notification is posted but the
        // dialog and activity stay. With the dialog showing and no permission request pending, the
        // dialog is dismissed, the notification posted and the activity finished. Otherwise the
        // dialog is only dismissed. super.onPause runs in every branch.
        KeyguardManager keyguardManager;
        Object systemService = getSystemService("keyguard");
        if (systemService instanceof KeyguardManager) {
            keyguardManager = (KeyguardManager) systemService;
        } else {
            keyguardManager = null;
        }
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            this.otaNotifier.sendOtaNotification(this.dialogType, this.themeInfo);
            super.onPause();
        } else if (this.dialog != null && this.dialog.isShowing() && !this.permissionPending) {
            ThemeHelper.safeDismissDialog(this.dialog);
            this.otaNotifier.sendOtaNotification(this.dialogType, this.themeInfo);
            super.onPause();
            try {
                finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onPause BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onPause Exception");
            }
        } else {
            ThemeHelper.safeDismissDialog(this.dialog);
            super.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cleared first so a later onPause can again dismiss and finish.
        permissionPending = false;
        // A value of 0 is PackageManager.PERMISSION_GRANTED; any other value, or no result, counts
        // as denied.
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            // A cancelled request delivers empty arrays
            if (permissions.length > 0 && canShowRequestPermissionRationale(permissions[0])) {
                // Rebuilds the dialog with the request code as id, which matches the type that
                // asked, and shows it so the user can try again.
                onCreateDialog(requestCode);
                ThemeHelper.setTransparencyType(this.dialog);
                this.dialog.show();
                return;
            }
            try {
                finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onRequestPermissionsResult BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onRequestPermissionsResult Exception");
            }
        } else {
            // Granted: runs the action the positive button deferred. Codes 0 and 2 apply the
            // default theme, code 1 downloads themeInfo, and other codes are only logged; the
            // activity closes in every case.
            if (requestCode == 0) {
                ThemeChangeHelper.applyDefaultTheme(this);
            } else if (requestCode == TYPE_ASK_UPDATE) {
                ThemeChangeHelper.downloadThemeOnline(this, this.themeInfo);
            } else if (requestCode == TYPE_NO_UPDATE) {
                ThemeChangeHelper.applyDefaultTheme(this);
            } else {
                LogHelper.logWithValue(requestCode, "onRequestPermissionsResult:", "OtaUpdateActivity");
            }
            try {
                finish();
            } catch (BadParcelableException unused3) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onRequestPermissionsResult BadParcelableException");
            } catch (Exception unused4) {
                LogUtil2.error("OtaUpdateActivity", "OtaUpdateActivity onRequestPermissionsResult Exception");
            }
        }
    }

    @Override
    public void onRestart() {
        // Lifecycle hooks wrap the super call in NBS begin and end instrumentation.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        LogUtil2.info("OtaUpdateActivity", "onResume");
        // Clears any OTA notification, such as one posted when the activity last paused under the
        // keyguard.
        this.otaNotifier.cancelOtaNotification();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Negative button shared by every dialog type: it marks the update check complete and closes,
     * without posting a notification.
     */
    private class NegativeClickListener implements DialogInterface.OnClickListener {
        private NegativeClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            LogUtil2.info("OtaUpdateActivity", "Click negative button");
            ThemeChangeHelper.setCheckComplete(OtaUpdateActivity.this);
            OtaUpdateActivity.this.finish();
        }
    }
}
