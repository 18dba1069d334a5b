/*
 * Shows a non-cancelable alert asking whether to continue the downloads passed in the launching
 * intent. onCreate reads the "list" extra of DownloadInfo items, builds the dialog through
 * showUiDialog and shows it. The Continue button submits a task through MainThreadPoster that
 * calls DownloadCommandManager.resumeDownload for every item, then finishes the activity; Cancel
 * goes to NetworkChangeCloseListener. The dialog field is shared by onCreate, showUiDialog and
 * onDestroy, which dismisses it and clears it. Lifecycle, key and touch overrides wrap the
 * superclass calls with instrumentation hooks.
 */
package com.hihonor.android.thememanager.theme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import unnamed.DownloadCommandManager;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;

@NBSInstrumented
public class NetworkChangeDialogActivity extends CountActivity {
    /**
     * Built once in onCreate and set back to null in onDestroy after dismissal.
     */
    private Dialog mDialog = null;
    /**
     * Stays null when the intent or its extras are missing, the "list" extra is absent, or reading
     * it throws; showUiDialog then builds no dialog.
     */
    private ArrayList<DownloadInfo> mDownloadList = null;

    @Override
    protected final void onDestroy() {
        // Dismiss while the activity is still alive, then drop the reference before the superclass
        // teardown.
        ThemeHelper.safeDismissDialog(this.mDialog);
        this.mDialog = null;
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with begin and end instrumentation
        // calls; onStop reports once, before super.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloading_warning);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Reading a parcelable list can fail on malformed parcel data. The catches cover
                // index errors, BadParcelableException and any other exception, so a bad extra
                // leaves mDownloadList null instead of crashing onCreate.
                Bundle bundle = new SafeIntent(intent).getExtras();
                if (bundle != null) {
                    this.mDownloadList = bundle.getParcelableArrayList("list");
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtil2.error("NetworkChangeDialogActivity", "onCreate, getParcelableArrayList ArrayIndexOutOfBounds error");
            } catch (IndexOutOfBoundsException e2) {
                LogUtil2.error("NetworkChangeDialogActivity", "onCreate, getParcelableArrayList IndexOutOfBounds error");
            } catch (BadParcelableException exception) {
                LogUtil2.error("NetworkChangeDialogActivity", "NetworkChangeDialogActivity BadParcelableException");
            } catch (Exception exception2) {
                LogUtil2.error("NetworkChangeDialogActivity", "NetworkChangeDialogActivity Exception");
            }
        }
        // On a new instance mDialog is null, so the dialog is built here. setCancelable(false)
        // blocks the back key and outside taps, which leaves the two buttons as the only way to
        // close it.
        if (this.mDialog == null) {
            this.mDialog = showUiDialog(this.mDownloadList);
            if (this.mDialog != null) {
                this.mDialog.setCancelable(false);
            }
        }
        Dialog dialog = this.mDialog;
        // With an empty or unreadable list no dialog exists, so nothing is shown and the activity
        // remains on the plain downloading_warning layout.
        if (dialog != null && !dialog.isShowing()) {
            ThemeHelper.setTransparencyType(this.mDialog);
            this.mDialog.show();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Returns a new dialog only for a non-empty list. Otherwise, or if building throws any
     * Exception or Error, it returns the current mDialog, which is null when called from onCreate.
     * The title is formatted with the list size, so three pending downloads pass 3 into the
     * warning string.
     */
    private Dialog showUiDialog(ArrayList<DownloadInfo> list) {
        try {
            if (list != null && list.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(ThemeManagerApp.getApp().getString(R.string.mysubscription_downloading_warning, new Object[]{Integer.valueOf(list.size())}));
                builder.setMessage(R.string.mysubscription_downloading_later);
                builder.setPositiveButton(R.string.mysubscription_continue, new ResumeClickListener(list));
                builder.setNegativeButton(R.string.cancel, new NetworkChangeCloseListener(this));
                return builder.create();
            }
            return this.mDialog;
        } catch (IllegalArgumentException e) {
            LogUtil2.info("NetworkChangeDialogActivity", "showUiDialog IllegalArgument ");
            return this.mDialog;
        } catch (Exception e2) {
            LogUtil2.info("NetworkChangeDialogActivity", "showUiDialog Exception ");
            return this.mDialog;
        } catch (Error er) {
            LogUtil2.info("NetworkChangeDialogActivity", "showUiDialog Error : " + LogUtil2.printException(er));
            return this.mDialog;
        }
    }

    /**
     * Continue-button handler. It holds the same list instance that onCreate read, and that list
     * is also the lock taken while resuming.
     */
    private final class ResumeClickListener implements DialogInterface.OnClickListener {
        private ArrayList<DownloadInfo> mDowndloadList;

        ResumeClickListener(ArrayList<DownloadInfo> list) {
            this.mDowndloadList = list;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialog, int which) {
            // The resume loop is handed to MainThreadPoster as a Runnable, and finish() is called
            // once submit returns.
            MainThreadPoster.submit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override // java.lang.Runnable
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    try {
                        // Locking the list keeps size() and get() consistent with any other code
                        // that locks the same list. The size is read once, so the loop bound is
                        // fixed at entry, and each item is resumed with true as the second
                        // argument.
                        synchronized (ResumeClickListener.this.mDowndloadList) {
                            int size = ResumeClickListener.this.mDowndloadList.size();
                            for (int i = 0; i < size; i++) {
                                DownloadCommandManager.getInstance().resumeDownload(ResumeClickListener.this.mDowndloadList.get(i), true);
                            }
                        }
                    } finally {
                        // In finally, so the end hook always pairs with preRunMethod even when
                        // resumeDownload throws.
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }
            });
            NetworkChangeDialogActivity.this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The key and touch overrides only report the event to instrumentation before delegating, so
     * handling stays the superclass's.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
