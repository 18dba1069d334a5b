/*
 * Requests the permissions from ThemeHelper.requestPermissionArray as soon as the activity is
 * created, then reports the outcome to its caller through setResult and finishes. The outcome
 * arrives either in onRequestPermissionsResult or in onActivityResult. Both check request code
 * 1001 and pass the result to sendResultToLauncher. A denial also builds a dialog kept in
 * permissionDialog, which onDestroy dismisses and clears. NBS begin and end calls bracket the
 * lifecycle steps, and setActiveModule is set true in onCreate and false in onDestroy.
 */
package com.hihonor.android.thememanager.permission;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.LogUtil2;
import unnamed.ExceptionLogger2;

@NBSInstrumented
public class PermissionActivity extends FragmentActivity {

    private AlertDialog permissionDialog;

    /**
     * The permission value is used both as the activity result code and as the "permissiongranted"
     * extra, so the caller sees PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) in either place.
     * Exceptions while building the result or finishing are logged and swallowed.
     */
    private void sendResultToLauncher(int permissionResult) {
        try {
            Intent intent = new Intent();
            intent.putExtra("permissiongranted", permissionResult);
            setResult(permissionResult, intent);
            finish();
        } catch (BadParcelableException e) {
            LogUtil2.error("HwLog", "PermissionActivity sendResultToLauncher BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error("HwLog", "PermissionActivity sendResultToLauncher Exception ");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        NBSGestureInstrument.dispatchTouchEvent(motionevent);
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1001 are forwarded, and the returned result code is passed
        // through unchanged.
        if (requestCode == 1001) {
            sendResultToLauncher(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), true);
        requestWindowFeature(1);
        // With no launching intent there is nothing to answer, so the activity finishes without
        // asking for permissions. The end hook still runs before the early return, which keeps the
        // begin/end pair balanced.
        if (getIntent() == null) {
            try {
                finish();
            } catch (BadParcelableException e) {
                LogUtil2.error("HwLog", "PermissionActivity onCreate BadParcelableException ");
            } catch (Exception e) {
                LogUtil2.error("HwLog", "PermissionActivity onCreate Exception ");
            }
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        ThemeHelper.checkAndRequestPermission(PermissionActivity.this,
            ThemeHelper.requestPermissionArray(), false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onDestroy() {
        // Setting permissionDialog to null after the dismiss leaves the destroyed activity holding
        // no reference to the dialog.
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), false);
        ThemeHelper.safeDismissDialog(permissionDialog);
        permissionDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty or missing result array, which Android delivers when the request is
            // interrupted, is reported as 0.
            if (grantResults == null || grantResults.length < 1) {
                sendResultToLauncher(0);
                return;
            }
            // Any denied grant result makes the final result code a denial. A single dialog is
            // created on denial and kept for onDestroy to dismiss.
            int finalResult = PackageManager.PERMISSION_GRANTED;
            for (int result : grantResults) {
                ExceptionLogger2.logWithInt(result, "onRequestPermissionsResult result ", "HwLog");
                if (result == PackageManager.PERMISSION_DENIED) {
                    finalResult = result;
                }
            }
            // Example: grant results {0, -1, 0} leave finalResult at -1, so the caller receives -1
            // and the denial dialog is then created.
            sendResultToLauncher(finalResult);
            if (finalResult == PackageManager.PERMISSION_DENIED) {
                permissionDialog = CountActivity.createPermissionDialog(this);
            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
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
}
