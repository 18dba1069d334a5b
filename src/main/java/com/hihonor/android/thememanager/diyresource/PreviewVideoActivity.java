/*
 * Plays a theme's preview video full screen, then opens the local theme preview screen. onCreate
 * reads a ThemeInfo from the intent extra "key_clicked_item" and finishes if there is none. If the
 * theme does not match video preview, it goes straight to the preview screen. Otherwise initView
 * sets up the window and starts the video. Completion, the skip button and a playback error all
 * lead to jumpToThemePreview, which releases audio focus and starts LocalThemePreviewActivity at
 * most once, guarded by hasJumped. Completion and skip also record in preferences, keyed by the
 * theme's package path, that the first preview has been shown.
 */
package com.hihonor.android.thememanager.diyresource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.PreviewVideoView;
import com.hihonor.android.thememanager.theme.LocalThemePreviewActivity;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.ActivityTransition;
import unnamed.ErrorListenerRouter;
import unnamed.LocalTypeHelper;
import unnamed.LogUtil2;
import unnamed.PreferenceUtils;
import unnamed.UiHelper;

@NBSInstrumented
public class PreviewVideoActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The full key appends the theme package path, and setHasFirstPreview writes false under it.
     */
    public static final String SP_KEY_IS_FIRST_PREVIEW_PREFIX = "IS_FIRST_PREVIEW_";

    private static final String TAG = "VideoPreviewActivity";
    private PreviewVideoView videoView;
    private String videoPath;
    private String themePackagePath;
    /**
     * Set at the start of onCreate; initView and jumpToThemePreview skip their activity work when
     * it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private ThemeInfo themeInfo;

    /**
     * Ensures the preview screen is started once, even if completion, the skip button and an error
     * all reach jumpToThemePreview.
     */
    private boolean hasJumped = false;
    /**
     * Requested by hideStatusBar, so this screen stays in portrait, following the sensor.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_theme_video_preview);
            activityRef = new WeakReference<>(this);
            if (getIntent() == null) {
                // Each early return must end the instrumentation span itself, because the call at
                // the end of the method is not reached.
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            SafeIntent safeIntent = new SafeIntent(getIntent());
            Parcelable parcelable = safeIntent.getParcelableExtra("key_clicked_item");
            if (parcelable instanceof ThemeInfo) {
                themeInfo = (ThemeInfo) parcelable;
            }
            // A missing extra, or one that is not a ThemeInfo, leaves themeInfo null, so the
            // activity closes.
            if (themeInfo == null) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // Themes that are not eligible go straight to the preview screen, and this activity is
            // closed right after.
            if (!themeInfo.isMatchVideoPreviewPresentTheme()) {
                jumpToThemePreview();
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            videoPath = themeInfo.getPresentThemePreviewVideoPath();
            themePackagePath = themeInfo.packagePath;
            initView();
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "PreviewVideoActivity onCreate BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "PreviewVideoActivity onCreate Exception");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Window attributes are applied before the views are looked up and sized.
        setWindowLayoutParam();
        LinearLayout jumpBtn = findViewById(R.id.jump_btn_linear);
        jumpBtn.setOnClickListener(this);
        videoView = findViewById(R.id.video_view);
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(videoView, false, false);
        }
        // The router object is built with this activity; handleVideoError is the static path that
        // reaches onVideoError.
        videoView.setOnErrorListener(new ErrorListenerRouter(this, 2));
        if (activityRef.get() != null) {
            hideStatusBar(activityRef.get());
            hidesystemui(activityRef.get());
        }

        View view = findViewById(R.id.top_tip_text);
        // In RTL locales the tip view's layout params are replaced with WRAP_CONTENT width and a
        // height equal to the notch value; otherwise only its top margin is set to that value.
        int rtlState = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (rtlState == View.LAYOUT_DIRECTION_RTL) {
            RelativeLayout.LayoutParams rtlLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ThemeHelper.getNotchInfos(this));
            view.setLayoutParams(rtlLayoutParams);
        } else {
            ThemeHelper.setAppBarMargTop(view, ThemeHelper.getNotchInfos(this));
        }

        // Playback starts at once; onResume calls start again when the activity returns to the
        // foreground.
        videoView.setVideoPath(videoPath);
        videoView.setAudioFocusRequest(2);
        videoView.start();
        // A completed video counts as a seen first preview, and then the preview screen opens.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setHasFirstPreview();
                jumpToThemePreview();
            }
        });
    }

    private void jumpToThemePreview() {
        try {
            // This runs before the hasJumped check, so audio focus is released on every call, and
            // a failure here is logged without stopping the jump.
            AudioManager audioManager = getSystemService(AudioManager.class);
            audioManager.abandonAudioFocus(null);
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getSystemService IllegalStateException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "getSystemService Exception");
        }
        if (hasJumped) {
            return;
        }
        hasJumped = true;
        // hasJumped is already true here, so if the reference was cleared or themeInfo is null, no
        // later call will start the preview.
        if (activityRef.get() != null && themeInfo != null) {
            Bundle themeInfoBundle = new Bundle();
            // The preview screen gets the same ThemeInfo under the key this activity read, plus
            // clickType 1 and the settings-entrance flag.
            themeInfoBundle.putParcelable("key_clicked_item", themeInfo);
            themeInfoBundle.putInt("clickType", 1);

            Intent intent = new Intent(activityRef.get(), LocalThemePreviewActivity.class);
            intent.putExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", true);
            intent.putExtras(themeInfoBundle);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error(TAG, "jumpToThemePreview ActivityNotFoundException");
            }
        }
    }

    /**
     * Logs the title, records the video path with the theme version through LocalTypeHelper, and
     * moves on. It returns true so the error is reported as handled. Unlike completion and skip,
     * it does not record the first preview as seen.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        LogUtil2.error(TAG, "onError: play error: " + themeInfo.title);
        LocalTypeHelper.setErrorVideo(videoPath, themeInfo.getVersion());
        jumpToThemePreview();
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Skip opens the preview first, then records the first preview as seen.
        if (view.getId() == R.id.jump_btn_linear) {
            jumpToThemePreview();
            setHasFirstPreview();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * With package path "/themes/a.hwt", the key is "IS_FIRST_PREVIEW_/themes/a.hwt".
     */
    private void setHasFirstPreview() {
        PreferenceUtils.writeBoolean(SP_KEY_IS_FIRST_PREVIEW_PREFIX + themePackagePath, false);
    }

    private void setWindowLayoutParam() {
        // Full-screen params with short-edges cutout mode let the video extend into the notch
        // area.
        WindowManager.LayoutParams layoutParams = ThemeHelper.getFullScreenParams();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(layoutParams);

        // Attributes are read back after being set, and display side mode 1 is applied through the
        // LayoutParamsEx wrapper.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(attr);
        layoutParamsEx.setDisplaySideMode(1);
    }

    public void hideStatusBar(Activity activity) {
        // A null activity is a no-op; otherwise FLAG_FULLSCREEN is set and the portrait
        // orientation is requested.
        if (activity == null) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(orientation);
    }

    private static void hidesystemui(Activity activity) {
        if (activity == null) {
            return;
        }
        // With immersive sticky mode, the status and navigation bars are hidden and the layout
        // extends under them. A swipe shows the bars only for a moment.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * This and the following lifecycle and input overrides only report to the NBS instrumentation
     * agent and defer to the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // videoView is null if onCreate returned early or failed before initView assigned it.
        if (videoView != null) {
            videoView.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The transition is overridden after the superclass destroy call.
        ActivityTransition transition = new ActivityTransition(this);
        transition.overrideTransition(2);
    }

    // Entry point for the video error listener.
    public static boolean handleVideoError(PreviewVideoActivity instance, MediaPlayer mp, int what, int extra) {
        // The instance must be non-null, and its themeInfo is set before initView attaches the
        // listener, which onVideoError relies on for the title.
        return instance.onVideoError(mp, what, extra);
    }
}
