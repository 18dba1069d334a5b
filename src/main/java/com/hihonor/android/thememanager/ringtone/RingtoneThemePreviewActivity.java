/*
 * Previews a ringtone theme passed in the launching intent. The page shows a gradient backdrop, a
 * still image or a looping video, four ringtone items (call, message, notification and alarm) and
 * an apply button. Tapping an item resolves that type's ringtone URI and toggles playback, and the
 * theme video starts together with the ringtone. The shared continuePlayVideo flag keeps the video
 * looping until the ringtone completes, fails or is stopped. Maps keyed by type let the visibility
 * helpers swap each item between its idle, playing and error states. Applying checks the SIM
 * slots, may ask through a dialog, then hands the theme and its disabled types to the helper.
 */
package com.hihonor.android.thememanager.ringtone;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.RingtoneThemeInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.FluctuationView;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AmsSignFragRunnable;
import unnamed.BooleanLogUtil;
import unnamed.CommonUtils2;
import unnamed.CompletionDispatcher;
import unnamed.ErrorListener;
import unnamed.ErrorListenerRouter;
import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;
import unnamed.FlagLogger;
import unnamed.GlideImageUtils;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;
import unnamed.RingtoneChoiceCallBack;
import unnamed.RingtoneThemeHelper;
import unnamed.ScreenUtils2;
import unnamed.SimTelephonyHelper;
import unnamed.VibratorHelper;
import unnamed.VideoCompletionListener;

/**
 * 铃音主题预览页面
 */
@NBSInstrumented
public class RingtoneThemePreviewActivity extends CountActivity {
    /**
     * 来电铃声类型
     */
    public static final int CALL_RINGTONE_TYPE = 0;
    /**
     * 信息铃声类型
     */
    public static final int MESSAGE_RINGTONE_TYPE = 1;
    /**
     * 通知铃声类型
     */
    public static final int NOTIFICATION_RINGTONE_TYPE = 2;
    /**
     * 闹钟铃声类型
     */
    public static final int ALARM_RINGTONE_TYPE = 3;

    /**
     * Added to the incoming intent through IntentExEx.addHwFlags in onCreate, before the window is
     * set up.
     */
    public static final int FLAG_HW_CANCEL_SPLIT = 8;

    /**
     * Static, so every instance of this activity shares it. playRingtone holds it for the whole
     * stop, reset and prepare sequence. When both locks are held, this one is taken before
     * stopLock.
     */
    private static final Object RINGTONE_LOCK = new Object();

    /**
     * Serializes stopRingtone, which runs from the click handler, from onPause and inside
     * playRingtone.
     */
    private final Object stopLock = new Object();

    private Toolbar toolbar;

    /**
     * Read from the "ringtoneThemeInfo" parcelable extra. onCreate finishes before initView when
     * it is missing, so the view code can assume it is set.
     */
    private RingtoneThemeInfo ringtoneThemeInfo;

    private View callRingtoneView;

    private View messageRingtoneView;

    private View notificationRingtoneView;

    private View alarmRingtoneView;

    private Button applyButton;

    private RelativeLayout previewContainer;

    private TextureView textureView;

    private ImageView previewImageView;

    private int colorStart;

    /**
     * Set by setRingtone on each item tap. It is null when that type's ringtone could not be
     * found, and playRingtone reports that as the missing state.
     */
    private Uri ringtoneUri;

    /**
     * Holds the theme video path only while a preview is active. playVideo fills it and stopVideo
     * clears it, and preparePlayer returns on an empty path, so a late surface callback prepares
     * nothing once playback has stopped.
     */
    private String videoPath;

    /**
     * Created by the first playRingtone and reused with reset afterwards; it is released only in
     * onDestroy.
     */
    private MediaPlayer ringtonePlayer;

    /**
     * Kept from onSurfaceTextureAvailable so that preparePlayer can build the video Surface;
     * preparePlayer returns early while this is still null.
     */
    private SurfaceTexture surfaceTexture;

    private MediaPlayer videoPlayer;

    /**
     * Type of the item tapped last, one of the four type constants. It starts at 0, the call type,
     * and selects the player parameters, the volume stream and which item shows the playing or
     * error state.
     */
    private int ringtoneType;

    /**
     * True while a ringtone preview runs, and the video completion handler restarts the video only
     * while it is set. playRingtone sets it; completion and setErrorDisplay clear it.
     */
    private boolean continuePlayVideo;

    /**
     * itemLayouts, playingViews and itemStatusTexts are keyed by the Integer type and filled in
     * initItemText. The visibility helpers iterate over them, so a type that was never bound is
     * simply skipped.
     */
    private final HashMap itemLayouts = new HashMap(4);

    private final HashMap playingViews = new HashMap(4);

    private final HashMap itemStatusTexts = new HashMap(4);

    /**
     * Integer types whose ringtone is missing or which the apply step adds. Every add is guarded
     * by contains, so each type appears at most once and the size counts distinct types, from 0 to
     * 4.
     */
    private final ArrayList disabledTypes = new ArrayList(4);

    /**
     * Attached to the texture view in initView. onSurfaceTextureAvailable stores the texture and
     * prepares the video.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture1, int width, int height) {
            LogUtil2.info("RingtoneThemePreviewActivity", "onSurfaceTextureAvailable");
            surfaceTexture = surfaceTexture1;
            // When a video player already exists, playback resumes from that player's current
            // position and starts at once. Otherwise the video is only prepared and then stopped.
            // preparePlayer does nothing at all unless a video path is set.
            int position = 0;
            boolean isLoop = false;
            if (videoPlayer != null) {
                position = videoPlayer.getCurrentPosition();
                isLoop = true;
            }
            preparePlayer(isLoop, position);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogUtil2.info("RingtoneThemePreviewActivity", "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the texture itself, so the stored
            // reference is kept.
            LogUtil2.info("RingtoneThemePreviewActivity", "onSurfaceTextureDestroyed");
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private void resizeScrolView(final ScrollView scrollView, final RelativeLayout relativeLayout) {
        // Posted so that the resize runs after the pending layout pass, when both measured heights
        // are current rather than stale or zero.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                doResizeScrollView(scrollView, relativeLayout);
            }
        });
    }

    // Entry point for the posted resize task.
    public static void runResizeScrollView(RingtoneThemePreviewActivity activity, ScrollView scrollView,
            RelativeLayout relativeLayout) {
        activity.doResizeScrollView(scrollView, relativeLayout);
    }

    private void doResizeScrollView(ScrollView scrollView, RelativeLayout relativeLayout) {
        // measuredHeight is the visible scroll area and measuredHeight2 is the content. Content
        // that fits is centered in landscape and stretched to fill the scroll area in portrait.
        // Taller content is pinned to the top.
        int measuredHeight = scrollView.getMeasuredHeight();
        int measuredHeight2 = relativeLayout.getMeasuredHeight();
        if (!(relativeLayout.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (measuredHeight >= measuredHeight2) {
            if (ThemeHelper.isLandMode()) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.height = measuredHeight;
            }
        } else {
            layoutParams.gravity = Gravity.TOP;
            // In portrait, the content is shortened by the navigation bar height when the gap
            // between the apply button and the alarm item, minus 16dp, is still at least that
            // height. Example: scroll area 1800px, content 2000px, bar 100px, gap 200px and 16dp
            // as 48px. Then 152 ≥ 100, so the height becomes 1900.
            if (!ThemeHelper.isLandMode() && (((applyButton.getTop() - alarmRingtoneView.getBottom()) - getResources().getDimensionPixelOffset(com.hihonor.android.support.R.dimen.dp_16)) >= ThemeHelper.getNavigationBarHeight(getApplicationContext()))) {
                layoutParams.height = measuredHeight2 - ThemeHelper.getNavigationBarHeight(getApplicationContext());
            }
        }
        // Reassigning the params is what makes the view apply the changed gravity or height.
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Width is always set. Height is set only when setHeight is true; when setHeight is false, the
     * start and end margins are cleared instead.
     */
    private void setViewLayout(View view, int height, int width, boolean setHeight) {
        // A view whose params are not RelativeLayout params is left untouched.
        RelativeLayout.LayoutParams layoutParams;
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = width;
        if (setHeight) {
            layoutParams.height = height;
        } else {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
        }
        view.setLayoutParams(layoutParams);
    }

    private void setViewMargin(View view) {
        // In landscape no margin is applied. Otherwise the top margin becomes
        // ThemeHelper.getTopEmptyHeight and the other three margins are reset to 0.
        if (ThemeHelper.isLandMode()) {
            return;
        }
        RelativeLayout.MarginLayoutParams marginLayoutParams;
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            marginLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else {
            marginLayoutParams = null;
        }
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.setMargins(0, ThemeHelper.getTopEmptyHeight(this, 0), 0, 0);
        view.setLayoutParams(marginLayoutParams);
    }

    private void initScrollView() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        // In landscape, the bottom block gets a bottom margin and the top block gets a top margin.
        // Each is either the navigation bar height or 0, and both are set before the content is
        // resized.
        if (ThemeHelper.isLandMode()) {
            resizeViewBottomMargin((RelativeLayout) findViewById(R.id.bottom_rl), true);
            resizeViewBottomMargin((RelativeLayout) findViewById(R.id.top_rl), false);
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.content_all);
        // Posted to run after layout. The runnable carries the activity, the scroll view and the
        // content layout.
        scrollView.post(new AmsSignFragRunnable(this, 25, scrollView, relativeLayout));
    }

    private void onScrollViewPosted(ScrollView scrollView, RelativeLayout relativeLayout) {
        // In portrait, the navigation bar margin goes under the scroll view itself. The content
        // size is then recomputed in a second post.
        if (!ThemeHelper.isLandMode()) {
            resizeViewBottomMargin(scrollView, true);
        }
        resizeScrolView(scrollView, relativeLayout);
    }

    // Entry point for the runnable posted by initScrollView.
    public static void runInitScrollView(RingtoneThemePreviewActivity activity, ScrollView scrollView,
            RelativeLayout relativeLayout) {
        activity.onScrollViewPosted(scrollView, relativeLayout);
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        // Runs from onCreate and again from onConfigurationChanged after the layout is reinflated.
        // The per-type maps are overwritten by key on each run, while disabledTypes keeps its
        // entries.
        initToolbar();
        callRingtoneView = findViewById(R.id.call_ringtone);
        messageRingtoneView = findViewById(R.id.message_ringtone);
        notificationRingtoneView = findViewById(R.id.notification_ringtone);
        alarmRingtoneView = findViewById(R.id.alarm_ringtone);
        applyButton = (Button) findViewById(R.id.apply_button);
        previewContainer = (RelativeLayout) findViewById(R.id.preview_container);
        textureView = (TextureView) findViewById(jp.wasabeef.glide.transformations.R.id.texture_view);
        previewImageView = (ImageView) findViewById(R.id.preview_image);
        // Each item is bound before the visibility checks below. This matters because initItemText
        // adds a type to disabledTypes when its ringtone is missing, and those checks may take the
        // call or message type back out.
        initItemView(callRingtoneView, CALL_RINGTONE_TYPE);
        initItemView(messageRingtoneView, MESSAGE_RINGTONE_TYPE);
        initItemView(notificationRingtoneView, NOTIFICATION_RINGTONE_TYPE);
        initItemView(alarmRingtoneView, ALARM_RINGTONE_TYPE);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so both theme
        // colors must be valid color strings.
        colorStart = Color.parseColor(ringtoneThemeInfo.getmColorSatrt());
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{colorStart, Color.parseColor(ringtoneThemeInfo.getmColorEnd())});
        previewContainer.setBackgroundDrawable(gradientDrawable);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                applyRingtoneTheme();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Set before any playback, so the video can be prepared as soon as the texture becomes
        // available.
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        // The still preview image is always loaded; playVideo and stopVideo swap it with the
        // texture view.
        GlideImageUtils.setImageView(previewImageView, ringtoneThemeInfo.getmPriviewPath(), 0, 0);
        initViewLayout();
        // A hidden call item is removed from disabledTypes, so it stops counting toward the apply
        // check, which handles hidden items separately. Integer.valueOf makes remove take the
        // element rather than an index.
        if (!ThemeHelper.isShowCallRingtone(this)) {
            callRingtoneView.setVisibility(View.GONE);
            if (disabledTypes.contains(CALL_RINGTONE_TYPE)) {
                disabledTypes.remove(Integer.valueOf(CALL_RINGTONE_TYPE));
            }
        }
        // The message item is hidden when the messaging package is absent or the user is not the
        // owner. Its type is dropped from disabledTypes in the same way.
        if (!ThemeHelper.isAppExist(this, "com.hihonor.mms") || !RingtoneThemeHelper.isOwnerUser()) {
            messageRingtoneView.setVisibility(View.GONE);
            if (disabledTypes.contains(MESSAGE_RINGTONE_TYPE)) {
                disabledTypes.remove(Integer.valueOf(MESSAGE_RINGTONE_TYPE));
            }
        }
        initScrollView();
    }

    private void initViewLayout() {
        if (ThemeHelper.isLandMode()) {
            // Landscape: the preview square is 2/5 and the button width 1/5 of element 1 of
            // getScreenWidthAndHeight. For example, 1080 gives 432 and 216.
            int screenHeight = ScreenUtils2.getScreenWidthAndHeight()[1];
            int landPreviewSize = (screenHeight * 2) / 5;
            setViewLayout(textureView, landPreviewSize, landPreviewSize, true);
            setViewLayout(previewImageView, landPreviewSize, landPreviewSize, true);
            setViewLayout(applyButton, 0, screenHeight / 5, false);
            return;
        }
        // Portrait: the test below holds for any positive width, so the preview square is 45% of
        // the width; 1080 gives 486. The button width is half of element 1. It is a third instead
        // when ThemeHelper.isPhone is false or in the expanded state, and then the items are
        // widened to two thirds of element 1.
        int screenHeight2 = ScreenUtils2.getScreenWidthAndHeight()[1];
        int screenWidth = ScreenUtils2.getScreenWidthAndHeight()[0];
        float width = screenWidth;
        float portraitSize = 0.45f * width;
        int previewSize = screenHeight2;
        if (screenWidth > Math.round(portraitSize)) {
            previewSize = Math.round(portraitSize);
        }
        setViewLayout(textureView, previewSize, previewSize, true);
        setViewLayout(previewImageView, previewSize, previewSize, true);
        int buttonWidth = screenHeight2 / 2;
        if ((!ThemeHelper.isPhone() && !ThemeHelper.isLandMode()) || ScreenUtils2.isExpandState()) {
            buttonWidth = screenHeight2 / 3;
            int itemSize = (screenHeight2 * 2) / 3;
            setViewLayout(callRingtoneView, itemSize, itemSize, false);
            setViewLayout(messageRingtoneView, itemSize, itemSize, false);
            setViewLayout(notificationRingtoneView, itemSize, itemSize, false);
            setViewLayout(alarmRingtoneView, itemSize, itemSize, false);
        }
        setViewLayout(applyButton, 0, buttonWidth, false);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        // ColorDrawable(0) is fully transparent, so the action bar and split bar draw no
        // background of their own.
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(0));
        actionBar.setBackgroundDrawable(new ColorDrawable(0));
        if (DeviceBox.isMagicUi9()) {
            actionBar.setHomeAsUpIndicator(R.drawable.themes_android_back_rtl_md_light);
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.themes_android_back_rtl);
        }
        // The title is looked up by the theme's title id. A default theme shows the factory name
        // instead when RingtoneThemeHelper.isShowDefault is false.
        String string = ThemeHelper.getString(ThemeHelper.getStringId(ringtoneThemeInfo.getmTitleId()));
        if ("true".equals(ringtoneThemeInfo.getmIsDefault()) && !RingtoneThemeHelper.isShowDefault()) {
            string = getResources().getString(R.string.ringtone_theme_factory_name);
        }
        actionBar.setTitle(ThemeHelper.getSpannableString(string, getResources().getColor(R.color.font_btn_color_1)));
        ThemeHelper.sendTalkBack(this, string);
        if (ThemeConstants.IS_MAGIC_11_0) {
            this.toolbar.setNavigationIcon(R.drawable.themes_android_back_rtl_bold_11_0);
        } else if (DeviceBox.isMagicUi9()) {
            this.toolbar.setNavigationIcon(R.drawable.themes_android_back_rtl_md_bold);
        } else {
            this.toolbar.setNavigationIcon(R.drawable.themes_android_back_rtl_bold);
        }
        RelativeLayout.MarginLayoutParams marginLayoutParams = null;
        if (this.toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            marginLayoutParams = (RelativeLayout.LayoutParams) this.toolbar.getLayoutParams();
        }
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.setMargins(0, ThemeHelper.getNotchInfos(this), 0, 0);
        this.toolbar.setLayoutParams(marginLayoutParams);
    }


    private void initItemView(View view, int type) {
        String string;
        String mAlarmRingtoneName;
        Uri queryRingUri;
        // Each type has its own title string, ringtone name and query flags. setRingtone repeats
        // the same queries, so the two methods must change together. An unknown type yields empty
        // texts and a null URI, which marks the item as missing.
        if (type == 0) {
            string = getResources().getString(R.string.manager_itemview_call);
            mAlarmRingtoneName = ringtoneThemeInfo.getmCallRingtoneName();
            queryRingUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmCallRingtoneName(), "1", "0", "0");
        } else if (type == 1) {
            string = getResources().getString(R.string.manager_itemview_message);
            mAlarmRingtoneName = ringtoneThemeInfo.getmMessageRingtoneName();
            queryRingUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmMessageRingtoneName(), "0", "0", "1");
        } else if (type == 2) {
            string = getResources().getString(R.string.preview_list_item_text);
            mAlarmRingtoneName = ringtoneThemeInfo.getmNotificationRingtoneName();
            queryRingUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmNotificationRingtoneName(), "0", "0", "1");
        } else if (type == ALARM_RINGTONE_TYPE) {
            string = getResources().getString(R.string.manager_itemview_alarm);
            mAlarmRingtoneName = ringtoneThemeInfo.getmAlarmRingtoneName();
            queryRingUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmAlarmRingtoneName(), "0", "1", "0");
        } else {
            string = "";
            mAlarmRingtoneName = "";
            queryRingUri = null;
        }
        initItemText(view, string, mAlarmRingtoneName, queryRingUri, type);
    }

    private void drawItemViewHeght(int type) {
        View view;
        if (type == 0) {
            view = callRingtoneView;
        } else if (type == 1) {
            view = messageRingtoneView;
        } else if (type == 2) {
            view = notificationRingtoneView;
        } else if (type == ALARM_RINGTONE_TYPE) {
            view = alarmRingtoneView;
        } else {
            view = null;
        }
        if (view == null) {
            return;
        }
        // Only an item whose status text is visible switches to wrap-content height (-2), so its
        // height grows with the status line; other items keep their layout height.
        if (((TextView) view.findViewById(R.id.text)).getVisibility() == View.VISIBLE && (view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = -2;
            view.setLayoutParams(layoutParams);
        }
    }

    private void initItemText(View view, String title, String summary, Uri uri, int type) {
        // Registers the item in the three per-type maps, and later tags its layout and wave view
        // with the type.
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView summaryView = (TextView) view.findViewById(R.id.summary);
        titleView.setText(title);
        summaryView.setText(summary);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_rl);
        FluctuationView fluctuationView = (FluctuationView) view.findViewById(R.id.fluctuation_view);
        itemLayouts.put(Integer.valueOf(type), relativeLayout);
        playingViews.put(Integer.valueOf(type), fluctuationView);
        TextView statusView = (TextView) view.findViewById(R.id.text);
        // A null URI means no ringtone was found. The item and its inner layout are disabled, the
        // status text is shown, and the type is recorded once in disabledTypes.
        if (uri == null) {
            statusView.setVisibility(View.VISIBLE);
            relativeLayout.setEnabled(false);
            view.setEnabled(false);
            statusView.setText(R.string.record_status_no_single);
            if (!disabledTypes.contains(type)) {
                disabledTypes.add(Integer.valueOf(type));
            }
        }
        // The accessibility description joins the title, summary and status text. setErrorLayout
        // rebuilds it through initItemDescription when the status changes.
        view.setContentDescription(CommonUtils2.concatTwo(title, summary).append((Object) statusView.getText()).toString());
        itemStatusTexts.put(Integer.valueOf(type), statusView);
        relativeLayout.setTag(Integer.valueOf(type));
        fluctuationView.setTag(Integer.valueOf(type));
        // Three listeners share the same type, so a tap on the item, on its layout or on its wave
        // view toggles the same preview.
        view.setOnClickListener(new ItemClickListener(type));
        relativeLayout.setOnClickListener(new ItemClickListener(type));
        fluctuationView.setOnClickListener(new ItemClickListener(type));
        drawItemViewHeght(type);
    }

    /**
     * Only the outer item view is disabled here; setErrorLayout disables the inner layout itself.
     * Unknown types are ignored.
     */
    private void setItemViewEnable(int type) {
        if (type == 0) {
            callRingtoneView.setEnabled(false);
            return;
        }
        if (type == 1) {
            messageRingtoneView.setEnabled(false);
        } else if (type == 2) {
            notificationRingtoneView.setEnabled(false);
        } else if (type == ALARM_RINGTONE_TYPE) {
            alarmRingtoneView.setEnabled(false);
        }
    }

    private void playRingtone() {
        // continuePlayVideo is set first so the video started by the same click keeps looping. Any
        // current ringtone is stopped before the player is reset and reused.
        synchronized (RINGTONE_LOCK) {
            continuePlayVideo = true;
            LogUtil2.info("RingtoneThemePreviewActivity", "playRingtone mCurrentRingtoneUri " + ringtoneUri);
            stopRingtone();
            Uri uri = ringtoneUri;
            // When the tapped type has no URI, the item shows its missing state and the method
            // returns before audio focus is requested.
            if (uri == null) {
                setErrorDisplay(R.string.record_status_no_single);
                return;
            }
            // From here on, the volume keys follow the playing type's stream.
            setRingtoneVolumeControlStream(true);
            if (ringtonePlayer == null) {
                ringtonePlayer = new MediaPlayer();
            } else {
                ringtonePlayer.reset();
            }
            // Audio focus taken here is given back in stopRingtone, on completion, on failure and
            // in onPause.
            getSystemService(AudioManager.class).requestAudioFocus(null, 2, 2);
            try {
                ringtonePlayer.setDataSource(this, uri);
                // The alarm type passes "clock" to the helper, and every other type passes null.
                RingtoneHelper.setMediaParameter(this, ringtoneType == 3 ? "clock" : null, ringtonePlayer);
                ringtonePlayer.prepare();
                ringtonePlayer.setOnErrorListener(new ErrorListener(this, 2));
                ringtonePlayer.setOnPreparedListener(mediaPlayer -> {
                    RingtoneHelper.playRingtone(this, ringtoneUri, "detail", ringtonePlayer);
                });
                ringtonePlayer.setOnCompletionListener(new CompletionDispatcher(this, 4));
            } catch (IOException e) {
                LogUtil2.error("RingtoneThemePreviewActivity", "playRingtone IOException : " + LogUtil2.printException(e));
                setErrorDisplay(R.string.record_status_no_single);
                setRingtoneVolumeControlStream(false);
                getSystemService(AudioManager.class).abandonAudioFocus(null);
            }
        }
    }

    private void setIsPlayingVisible(boolean isPlaying) {
        // Acts on the current ringtoneType, so callers must update that field before calling it.
        setPlayingLayout(ringtoneType, isPlaying);
        setPlayLayout(ringtoneType, !isPlaying);
    }

    /**
     * Marks the given type as failed. Its status text and accessibility description change only the
     * first time the type becomes disabled, while the disable and show steps run on every call.
     * Other items' status texts are hidden only when keepOthers is false.
     */
    private void setErrorLayout(int type, boolean keepOthers, int messageId) {
        // Each entry is handled on its own, so the unspecified HashMap iteration order does not
        // change the result.
        for (Map.Entry entry : (Set<Map.Entry>) itemStatusTexts.entrySet()) {
            int intValue = ((Integer) entry.getKey()).intValue();
            final TextView textView = (TextView) entry.getValue();
            final RelativeLayout relativeLayout = (RelativeLayout) itemLayouts.get(entry.getKey());
            if (intValue == type) {
                if (!disabledTypes.contains(type)) {
                    disabledTypes.add(Integer.valueOf(type));
                    textView.setText(messageId);
                    initItemDescription(type, textView.getText().toString());
                }
                relativeLayout.setEnabled(false);
                setItemViewEnable(type);
                setVisible(textView, true);
                drawItemViewHeght(type);
            } else if (!keepOthers) {
                setVisible(textView, false);
            }
        }
    }


    private void initItemDescription(int type, String status) {
        if (type == 0) {
            // Rebuilt in the same order initItemText uses: type label, ringtone name, then the
            // status text.
            callRingtoneView.setContentDescription(getResources().getString(R.string.manager_itemview_call) + ringtoneThemeInfo.getmCallRingtoneName() + status);
        } else if (type == 1) {
            messageRingtoneView.setContentDescription(getResources().getString(R.string.manager_itemview_message) + ringtoneThemeInfo.getmMessageRingtoneName() + status);
        } else if (type == 2) {
            notificationRingtoneView.setContentDescription(getResources().getString(R.string.preview_list_item_text) + ringtoneThemeInfo.getmNotificationRingtoneName() + status);
        } else if (type == ALARM_RINGTONE_TYPE) {
            alarmRingtoneView.setContentDescription(getResources().getString(R.string.manager_itemview_alarm) + ringtoneThemeInfo.getmAlarmRingtoneName() + status);
        }
    }

    /**
     * The wave view is shown for the given type only while playing. Every other type's wave view is
     * always hidden.
     */
    private void setPlayingLayout(int type, boolean isPlaying) {
        for (Map.Entry entry : (Set<Map.Entry>) playingViews.entrySet()) {
            int intValue = ((Integer) entry.getKey()).intValue();
            FluctuationView fluctuationView = (FluctuationView) entry.getValue();
            if (intValue == type) {
                setVisible(fluctuationView, isPlaying);
            } else if (isPlaying) {
                setVisible(fluctuationView, !isPlaying);
            } else {
                setVisible(fluctuationView, false);
            }
        }
    }

    /**
     * The normal item layout for the given type is shown only when showLayout is true, which means
     * not playing; the layouts of all other types are always shown. setIsPlayingVisible passes
     * opposite values here and to setPlayingLayout, so an item shows either its wave view or its
     * layout, never both.
     */
    private void setPlayLayout(int type, boolean showLayout) {
        for (Map.Entry entry : (Set<Map.Entry>) itemLayouts.entrySet()) {
            int intValue = ((Integer) entry.getKey()).intValue();
            RelativeLayout relativeLayout = (RelativeLayout) entry.getValue();
            if (intValue == type) {
                setVisible(relativeLayout, showLayout);
            } else if (!showLayout) {
                setVisible(relativeLayout, !showLayout);
            } else {
                setVisible(relativeLayout, true);
            }
        }
    }

    /**
     * Returning false from an OnErrorListener makes MediaPlayer invoke the player's completion
     * listener next, so the completion path runs after this one.
     */
    private boolean onRingtoneError(MediaPlayer mediaPlayer, int what, int extra) {
        setErrorDisplay(R.string.record_status_no_single);
        setRingtoneVolumeControlStream(false);
        return false;
    }

    // Entry point for the ringtone player's error listener.
    public static boolean runRingtoneError(RingtoneThemePreviewActivity activity, MediaPlayer mediaPlayer, int what,
            int extra) {
        return activity.onRingtoneError(mediaPlayer, what, extra);
    }

    private void onRingtoneCompletion(MediaPlayer mediaPlayer) {
        // continuePlayVideo is cleared before stopVideo, so a video completion that arrives
        // afterwards stops the video instead of restarting it.
        setIsPlayingVisible(false);
        continuePlayVideo = false;
        stopVideo();
        setRingtoneVolumeControlStream(false);
        getSystemService(AudioManager.class).abandonAudioFocus(null);
    }

    // Entry point for the ringtone player's completion listener.
    public static void runRingtoneCompletion(RingtoneThemePreviewActivity activity, MediaPlayer mediaPlayer) {
        activity.onRingtoneCompletion(mediaPlayer);
    }

    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        // Falls back to the still image and releases the video player. Returning false also lets
        // MediaPlayer invoke the completion listener.
        LogUtil2.error("RingtoneThemePreviewActivity", "video play error");
        invisibleTextureView();
        return false;
    }

    // Entry point for the video player's error listener.
    public static boolean runVideoError(RingtoneThemePreviewActivity activity, MediaPlayer mediaPlayer, int what,
            int extra) {
        return activity.onVideoError(mediaPlayer, what, extra);
    }

    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        BooleanLogUtil.logAppended(new StringBuilder("setOnCompletionListener mIsContinuePlayVideo = "), continuePlayVideo, "RingtoneThemePreviewActivity");
        // Loops the video by restarting it after each completion for as long as the ringtone
        // preview is active.
        if (continuePlayVideo) {
            mediaPlayer.start();
        } else {
            mediaPlayer.stop();
        }
    }

    // Entry point for the video player's completion listener.
    public static void runVideoCompletion(RingtoneThemePreviewActivity activity, MediaPlayer mediaPlayer) {
        activity.onVideoCompletion(mediaPlayer);
    }

    private void preparePlayer(final boolean isStartNow, final int seekPosition) {
        // Any previous video player is released before a new one is created, so at most one video
        // player is held. Preparation is asynchronous, and the prepared callback decides whether
        // to play or stop.
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture == null) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        try {
            releasePlayer();
            videoPlayer = new MediaPlayer();
            videoPlayer.setDataSource(videoPath);
            videoPlayer.setAudioStreamType(3);
            videoPlayer.setSurface(new Surface(surfaceTexture));
            videoPlayer.prepareAsync();
            videoPlayer.setOnCompletionListener(new VideoCompletionListener(this, 1));
            videoPlayer.setOnPreparedListener(mediaPlayer -> {
                FlagLogger.logFlag("setOnPreparedListener isStartNow = ", "RingtoneThemePreviewActivity", isStartNow);
                // When isStartNow is false the video is prepared only to be stopped, which leaves
                // it ready without playing. A seek happens only for a non-zero resume position.
                if (isStartNow) {
                    if (seekPosition != 0) {
                        mediaPlayer.seekTo(seekPosition);
                    }
                    videoPlayer.start();
                    return;
                }
                mediaPlayer.stop();
            });
            videoPlayer.setOnErrorListener(new ErrorListenerRouter(this, 3));
        } catch (IOException e) {
            // Both failures fall back to the still image through invisibleTextureView, which also
            // releases the new player.
            ErrorLogger.logException(e, new StringBuilder("preparePlayer IOException : "), "RingtoneThemePreviewActivity");
            invisibleTextureView();
        } catch (IllegalStateException e2) {
            LogUtil2.error("RingtoneThemePreviewActivity", "preparePlayer IllegalStateException : " + LogUtil2.printException(e2));
            invisibleTextureView();
        }
    }

    private void releasePlayer() {
        // Does nothing when no video player exists. Otherwise it releases the player and clears
        // the field, so later null checks see it gone.
        MediaPlayer mediaPlayer = videoPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            videoPlayer = null;
        }
    }

    private void invisibleTextureView() {
        // Shows the still image in place of the video. An IllegalStateException from stop is
        // logged, and the player is released anyway.
        textureView.setVisibility(View.INVISIBLE);
        previewImageView.setVisibility(View.VISIBLE);
        try {
            videoPlayer.stop();
        } catch (IllegalStateException e) {
            LogUtil2.error("RingtoneThemePreviewActivity", "invisibleTextureView IllegalStateException");
        }
        releasePlayer();
    }

    private void stopRingtone() {
        synchronized (stopLock) {
            try {
                // Focus is abandoned and vibration stopped even when nothing is playing. stop is
                // called only on a player that is playing.
                getSystemService(AudioManager.class).abandonAudioFocus(null);
                LogUtil2.info("RingtoneThemePreviewActivity", "stopRingtone mCurrentRingtoneUri " + ringtoneUri);
                MediaPlayer mediaPlayer = ringtonePlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtil2.info("RingtoneThemePreviewActivity", "mRingtoneMediaPlayer stop");
                    ringtonePlayer.stop();
                }
                VibratorHelper.stopPhoneOrAlarmVib(this, ringtoneUri, null);
            } catch (IllegalStateException e) {
                LogUtil2.error("RingtoneThemePreviewActivity", "LocalRingSelectFragment, stopRing IllegalStateException");
            } catch (Exception e2) {
                LogUtil2.error("RingtoneThemePreviewActivity", "LocalRingSelectFragment, stopRing Exception");
            } finally {
                // The finally block restores the idle volume stream whatever happens above.
                setRingtoneVolumeControlStream(false);
            }
        }
    }

    private void setRingtone(int type) {
        // Only the four known types change the URI; any other value leaves the previous URI in
        // place.
        if (type == 0) {
            ringtoneUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmCallRingtoneName(), "1", "0", "0");
        } else if (type == 1) {
            ringtoneUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmMessageRingtoneName(), "0", "0", "1");
        } else if (type == 2) {
            ringtoneUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmNotificationRingtoneName(), "0", "0", "1");
        } else if (type == 3) {
            ringtoneUri = RingtoneThemeHelper.queryRingUri(this, ringtoneThemeInfo.getmAlarmRingtoneName(), "0", "1", "0");
        }
    }

    private void playVideo() {
        // Nothing happens when the theme has no video path or the file does not exist, and the
        // still image stays.
        videoPath = ringtoneThemeInfo.getmVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            LogUtil2.info("RingtoneThemePreviewActivity", "mCurrentPath is null");
        } else if (!new File(videoPath).exists()) {
            LogUtil2.info("RingtoneThemePreviewActivity", "mCurrentPath is not exists");
        } else {
            textureView.setVisibility(View.VISIBLE);
            previewImageView.setVisibility(View.INVISIBLE);
            // Releasing first leaves videoPlayer null, so each call prepares a fresh player that
            // starts at position 0 once it is ready.
            releasePlayer();
            if (videoPlayer == null) {
                preparePlayer(true, 0);
            } else {
                videoPlayer.start();
            }
        }
    }

    private void stopVideo() {
        // Clearing the path stops a later surface callback from preparing the video again. The
        // player is stopped here but not released; the next prepare or onDestroy releases it.
        videoPath = null;
        previewImageView.setVisibility(View.VISIBLE);
        textureView.setVisibility(View.INVISIBLE);
        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            videoPlayer.stop();
        }
    }

    private void applyRingtoneTheme(boolean firstSim, boolean secondSim) {
        LogUtil2.info("RingtoneThemePreviewActivity", "applyRingtoneTheme");
        // The three steps reduce to one threshold: 2 when both the call item and the messaging app
        // are hidden, otherwise 3. For example, with the call item shown and the messaging app
        // present, i = 3, i1 = 3 and threshold = 3.
        int i = !ThemeHelper.isShowCallRingtone(this)
                && ThemeHelper.isAppExist(this, "com.hihonor.mms") ? 4 : 3;
        int i1 = ThemeHelper.isShowCallRingtone(this)
                && !ThemeHelper.isAppExist(this, "com.hihonor.mms") ? i : 3;
        int threshold = !ThemeHelper.isShowCallRingtone(this)
                && !ThemeHelper.isAppExist(this, "com.hihonor.mms") ? 2 : i1;

        // Returns without a result when the disabled count equals the threshold or all four types
        // are disabled. For example, with the call item shown, the messaging app present and three
        // types disabled, size 3 equals the threshold and the tap does nothing.
        if (disabledTypes.size() == threshold || disabledTypes.size() == 4) {
            return;
        }

        // The SIM choice is passed as a two-element array: first slot, then second slot.
        RingtoneThemeHelper.applyRingtoneTheme(this, ringtoneThemeInfo, disabledTypes, new boolean[]{firstSim, secondSim});
        RingtoneThemeHelper.putCurrentRingtoneThemeInformation(ringtoneThemeInfo);
        Intent intent = new Intent();
        intent.putExtra("title", ringtoneThemeInfo.getmRingtoneThemeName());
        // The caller receives the theme name under "title".
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onRingtoneChoice(int choice) {
        // Choice 0 applies to both SIMs, 1 to the first only and 2 to the second only. Any other
        // value applies nothing.
        if (choice == 0) {
            applyRingtoneTheme(true, true);
        } else if (choice == 1) {
            applyRingtoneTheme(true, false);
        } else if (choice == 2) {
            applyRingtoneTheme(false, true);
        }
    }

    // Entry point for the SIM choice dialog callback.
    public static void runRingtoneChoice(RingtoneThemePreviewActivity activity, int choice) {
        activity.onRingtoneChoice(choice);
    }

    private void applyRingtoneTheme() {
        boolean firstSim;
        TelephonyManager telephonyManager = getSystemService(TelephonyManager.class);
        // A missing TelephonyManager is treated as one slot, which applies with firstSim true and
        // secondSim false.
        int phoneCount = telephonyManager != null ? telephonyManager.getPhoneCount() : 1;
        boolean secondSim = false;
        if (phoneCount == 2) {
            firstSim = isSetSim(0);
            boolean isSetSim = isSetSim(1);
            // With two slots and no SIM set, the call and message types join the disabled list
            // passed to the helper. They also count toward the threshold check, which may then
            // make the apply step return.
            if (!isSetSim && !firstSim) {
                if (!disabledTypes.contains(CALL_RINGTONE_TYPE)) {
                    disabledTypes.add(CALL_RINGTONE_TYPE);
                }
                if (!disabledTypes.contains(MESSAGE_RINGTONE_TYPE)) {
                    disabledTypes.add(MESSAGE_RINGTONE_TYPE);
                }
            }
            // When both SIMs are set, a dialog is shown and this call returns without applying.
            // When only one is set, that slot's flag is passed on; slot 1 alone gives (false,
            // true).
            if (isSetSim && firstSim) {
                RingtoneThemeDialogFragment.showRingtoneThemeDialog(this, new RingtoneChoiceCallBack(this, 1));
                return;
            }
            secondSim = isSetSim;
        } else {
            firstSim = true;
        }

        applyRingtoneTheme(firstSim, secondSim);
    }

    private boolean isSetSim(int slotId) {
        int simState = SimTelephonyHelper.getSimState(ThemeManagerApp.getApp(), slotId);
        LogHelper.logInt(simState, "isSetSim = ", "RingtoneThemePreviewActivity");
        // Any state other than 0 or 1 counts as a set SIM.
        return (simState == 0 || simState == 1) ? false : true;
    }

    /**
     * Type 2 maps to the notification stream and type 3 to the alarm stream. Call and message
     * types both fall back to the ring stream.
     */
    private int inferStreamType(int type) {
        if (type == 2) {
            return AudioManager.STREAM_NOTIFICATION;
        }
        return type == 3 ? AudioManager.STREAM_ALARM : AudioManager.STREAM_RING;
    }

    private void setRingtoneVolumeControlStream(boolean isPlaying) {
        // When the preview effect is off, volume keys always control the music stream. Otherwise
        // they follow the playing type's stream, and the ring stream when idle.
        if (!RingtoneHelper.isRingtonePreviewEffect()) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else if (isPlaying) {
            setVolumeControlStream(inferStreamType(ringtoneType));
        } else {
            setVolumeControlStream(AudioManager.STREAM_RING);
        }
    }

    private void setErrorDisplay(int messageId) {
        // Clears the playing look, marks the current type failed while leaving other status texts
        // as they are, then ends the video loop.
        setIsPlayingVisible(false);
        setErrorLayout(ringtoneType, true, messageId);
        continuePlayVideo = false;
        stopVideo();
    }

    /**
     * Hidden views use GONE, so they take no space in the item layout.
     */
    private void setVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * isBottom selects the bottom margin and otherwise the top margin. The margin is the navigation
     * bar height when getNavigationBar returns false, and 0 otherwise.
     */
    private void resizeViewBottomMargin(View view, boolean isBottom) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = null;
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        }
        if (layoutParams == null) {
            return;
        }
        if (!NavigationBarUtils.getNavigationBar(this)) {
            if (isBottom) {
                layoutParams.bottomMargin = ThemeHelper.getNavigationBarHeight(this);
            } else {
                layoutParams.topMargin = ThemeHelper.getNavigationBarHeight(this);
            }
        } else if (isBottom) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.topMargin = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event goes to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is reinflated for the new configuration and every view is rebound. If a
        // ringtone is still playing, the playing state is restored for the current type, because
        // initView does not restore it.
        setContentView(R.layout.ringtone_theme_preview);
        initView();
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            setIsPlayingVisible(true);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin and end hooks bracket onCreate, so each early return also calls
        // the end hook.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Window flags, cutout mode, immersive mode and bar colors are all set before
        // super.onCreate and setContentView.
        SafeIntent safeIntent = new SafeIntent(intent);
        IntentExEx.addHwFlags(safeIntent, FLAG_HW_CANCEL_SPLIT);
        WindowManager.LayoutParams fullScreenParams = ThemeHelper.getFullScreenParams();
        // Short-edges cutout mode is used only on a notched device and only while
        // ThemeHelper.isHideNotchSetting is false.
        if (ThemeHelper.isNotch(this) && !ThemeHelper.isHideNotchSetting(this)) {
            fullScreenParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(fullScreenParams);
        ThemeHelper.setImmersive(this);
        getWindow().setStatusBarColor(0x10101);
        NavigationBarUtils.setNavigationBarColor(getWindow(), 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ringtone_theme_preview);
        ringtoneThemeInfo = (RingtoneThemeInfo) safeIntent.getParcelableExtra("ringtoneThemeInfo");
        if (ringtoneThemeInfo == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initView();
        // With ringtoneType still 0, this selects the ring stream when the preview effect is on.
        setRingtoneVolumeControlStream(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onDestroy() {
        // Both players are stopped, tolerating an IllegalStateException, and then released
        // together with the activity.
        if (videoPlayer != null) {
            try {
                videoPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil2.error("RingtoneThemePreviewActivity", "onDestroy video IllegalStateException");
            }
            videoPlayer.release();
            videoPlayer = null;
        }
        if (ringtonePlayer != null) {
            try {
                ringtonePlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil2.error("RingtoneThemePreviewActivity", "onDestroy IllegalStateException");
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavChange(int navChanged, @Nullable Boolean navBar, @Nullable Integer notchHeight) {
        super.onNavChange(navChanged, navBar, notchHeight);
        // A navigation bar change reruns the scroll layout, so the margins and content height
        // match the new bar.
        initScrollView();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Leaving the page stops the video and the ringtone, resets the item visuals and gives up
        // audio focus.
        stopVideo();
        stopRingtone();
        setIsPlayingVisible(false);
        getSystemService(AudioManager.class).abandonAudioFocus(null);
    }

    @Override
    public void onRestart() {
        // The remaining lifecycle methods only wrap the superclass calls with instrumentation
        // hooks.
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

    @NBSInstrumented
    private final class ItemClickListener implements View.OnClickListener {
        private final int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        /**
         * Order: the video starts, the playing look is shown, then the ringtone plays. If
         * playRingtone finds no URI, it replaces the playing look with the missing state.
         */
        private void play() {
            RingtoneThemePreviewActivity.this.playVideo();
            RingtoneThemePreviewActivity.this.setIsPlayingVisible(true);
            RingtoneThemePreviewActivity.this.playRingtone();
        }

        /**
         * Reverses play: the video stops, the item returns to its idle look, then the ringtone
         * stops.
         */
        private void stop() {
            RingtoneThemePreviewActivity.this.stopVideo();
            RingtoneThemePreviewActivity.this.setIsPlayingVisible(false);
            RingtoneThemePreviewActivity.this.stopRingtone();
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The URI is refreshed on every tap. A different type switches ringtoneType and plays.
            // The same type stops when its ringtone is playing and plays again otherwise. Because
            // ringtoneType starts at 0, the first tap on the call item takes the same-type branch,
            // finds no playing player and plays.
            RingtoneThemePreviewActivity.this.setRingtone(position);
            if (RingtoneThemePreviewActivity.this.ringtoneType != position) {
                RingtoneThemePreviewActivity.this.ringtoneType = position;
                play();
            } else if (RingtoneThemePreviewActivity.this.ringtonePlayer != null && RingtoneThemePreviewActivity.this.ringtonePlayer.isPlaying()) {
                stop();
            } else {
                play();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
