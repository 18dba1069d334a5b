/*
 * Launches a trial game for an ad when the caller has no Activity context to start it from. The ad
 * arrives as a Parcelable extra under KEY_BASE_AD. It is passed to
 * TrialGameHandler.startTrialGameFromActivity so the deeplink starts from this Activity.
 * initContent runs three steps in order: shrink the window to one pixel, attempt the launch, then
 * finish. The lifecycle, touch and key overrides only wrap the super calls with instrumentation
 * hooks.
 */
package com.hihonor.adsdk.base.promotion.trial;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.OperationResult;
import com.hihonor.adsdk.base.widget.base.BaseActivity2;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.ToastUtils2;
import com.hihonor.adsdk.common.safe.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

public class OpenTrialGamePageActivity extends BaseActivity2 {
    private static final String TAG = "OpenTrialGamePageActivity";
    /**
     * TrialGameHandler.startInternal writes the ad under the string literal "jump_key_base_ad",
     * not this constant, so the two must be kept equal or the ad will not be found here.
     */
    public static final String KEY_BASE_AD = "jump_key_base_ad";

    private void openTrialGamePage() {
        AdLogger.i(TAG, "openTrialGamePage");
        Parcelable parcelableExtra = new SafeIntent(getIntent()).getParcelableExtra(KEY_BASE_AD);
        // If the extra is missing or is some other Parcelable type, this check fails and the user
        // gets the unsupported-page toast instead of a launch.
        if (parcelableExtra instanceof BaseAd) {
            // Success or failure reporting and the stop notification to listeners happen inside
            // startTrialGameFromActivity; here the result is only logged.
            OperationResult result = TrialGameHandler.startTrialGameFromActivity(this, (BaseAd) parcelableExtra);
            AdLogger.i(TAG, "openTrialGamePage launchTrialGame code:" + result.getCode() + ",msg=" + result.getMessage());
            return;
        }
        AdLogger.i(TAG, "openTrialGamePage parcelable not instanceof BaseAd");
        // Uses the SDK-wide context rather than this activity, which is about to finish.
        ToastUtils2.show(HnAds.get().getContext().getString(R.string.ads_page_unsupport));
    }

    // Shrinks the window to a single pixel in the top-left corner.
    private void setupTransparentWindow() {
        Window window = getWindow();
        // With TOP and START gravity, x and y are offsets from the top-left corner, so 0 and 0 pin
        // the one-pixel window there.
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.height = 1;
        attributes.width = 1;
        window.setAttributes(attributes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void initContent(Bundle bundle) {
        // The window is shrunk before the launch so the activity shows no visible surface.
        // finish() runs on both the launch and the toast paths, so this activity never stays open.
        setupTransparentWindow();
        openTrialGamePage();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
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
