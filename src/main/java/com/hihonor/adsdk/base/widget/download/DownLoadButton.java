/*
 * Shows an ad's app download, install and open progress as one compound view, built from one of
 * four layouts chosen by XML attributes. After construction, setBaseAd binds the ad and, for
 * app-download ads, gets an AdDIHandler and registers the nested StateChangeCallback. The callback
 * turns each status code into an on* method, and each of those picks the visible button through
 * showButtonVisibility and updates its text or progress. Clicks go back to the handler via
 * performAction, or to BaseViewController for ads whose promotion purpose is not 0. Registration
 * follows window attach and detach.
 */
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.downloadinstall.AdDIHandler;
import com.hihonor.adsdk.base.downloadinstall.AdDIInfo;
import com.hihonor.adsdk.base.downloadinstall.AdDIStateCallback;
import com.hihonor.adsdk.base.listener.ClickListenerWrapper;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.base.report.data.event.ErrorReportEvent;
import com.hihonor.adsdk.base.tool.JsonUtil;
import com.hihonor.adsdk.base.tool.NetworkUtil;
import com.hihonor.adsdk.common.util.UiUtils;
import com.hihonor.adsdk.base.utils.ToastUtil;
import com.hihonor.adsdk.base.view.controller.BaseViewController;
import com.hihonor.adsdk.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.adsdk.uikit.phone.hwprogressbutton.widget.HwProgressButton;

import java.lang.ref.WeakReference;

/**
 * Holds four child buttons, and showButtonVisibility keeps at most one of them visible; all state
 * methods assume setBaseAd has already run.
 */
@Deprecated
public class DownLoadButton extends RelativeLayout {

    private static final String TAG_LOG = "DownLoadButton";

    /**
     * Maximum width in dp for the percentage label, applied only in the non-customized layout.
     */
    private static final int MAX_WIDTH = 96;

    /**
     * Kept for resource lookups in the state methods, which run long after construction.
     */
    private final Context context;

    private HwProgressButton downloadButton;

    /**
     * Present only when supportCustomization is true, so every use of it is guarded by that flag.
     */
    private HwButton downloadClick;

    private HwButton installButton;

    private HwButton openButton;

    /**
     * Idle label; a null after attribute parsing is replaced with the default install string in
     * initView.
     */
    private String downloadText;

    private String showMoreText;

    /**
     * Cleared while an install is running; dispatchTouchEvent then swallows all touches, and
     * install success, install fail and the none state set it back to true.
     */
    private boolean installButtonEnable = true;

    private AdDIHandler adDIHandler;

    /**
     * Stays 0 until setBaseAd runs; the one-argument setBaseAd passes 1.
     */
    private int adScene;

    /**
     * A value of -1 means no color attribute was given.
     */
    private int idleTextColor = -1;

    /**
     * Filled by dispatchTouchEvent and passed to reportClick, so a click report carries the last
     * down and up coordinates.
     */
    private final Point downTouchPoint;

    private final Point upTouchPoint;

    private final StateChangeCallback stateChangeCallback;

    private final BaseViewController baseViewController;

    private BaseAd mBaseAd;

    /**
     * Tracks whether the callback is registered with adDIHandler, so repeated attach or setBaseAd
     * calls do not add it twice and detach removes it only once.
     */
    private boolean isStateChangeCallback = false;

    private AdListener mAdListener;

    /**
     * When false, reportAdClick skips both the click report and onAdClicked, but clicks still
     * drive the download flow.
     */
    private boolean isReportAdClickEvent = true;

    private boolean isSmallButton = false;

    private boolean isLight = true;

    private boolean supportCustomization = false;

    /**
     * Bridges download and install events to the view; it is created once per button and passed to
     * both addStateChangeCallback and performAction.
     */
    public static class StateChangeCallback implements AdDIStateCallback {

        /**
         * A weak reference, so that a handler holding this callback does not keep the view
         * reachable; events arriving after the view is collected are logged and dropped.
         */
        public WeakReference<DownLoadButton> buttonRef;

        /** StateChangeCallback . */
        public StateChangeCallback(DownLoadButton downLoadButton) {
            buttonRef = new WeakReference<>(downLoadButton);
        }

        /**
         * WeakReference
         *
         * @return DownLoadButton
         */
        private DownLoadButton getButton() {
            WeakReference<DownLoadButton> ref = buttonRef;
            if (ref != null) {
                return ref.get();
            }
            return null;
        }

        @Override
        public void onStatusChange(AdDIInfo statusInfo) {
            if (statusInfo == null) {
                AdLogger.i(TAG_LOG, "onStatusChange: adDIInfo is null");
                return;
            }
            DownLoadButton downLoadButton = getButton();
            if (downLoadButton == null) {
                AdLogger.i(TAG_LOG, "onStatusChange: downLoadButton is null");
                return;
            }

            AdLogger.i(TAG_LOG,
                    "adDIInfo status: " + statusInfo.getStatus() + ", adDIInfo progress: "
                            + statusInfo.getProgress() + ", AppPackage: " + statusInfo.getAppPackage());

            int status = statusInfo.getStatus();

            // Several codes share a handler: -1 and 2008 both reset to the idle state, and 2012
            // and 2100 both show the open button. Codes not listed, such as 2010, are ignored.
            switch (status) {
                case -1:
                case 2008:
                    downLoadButton.onStatusNone();
                    break;
                case 2003:
                    downLoadButton.onStartOrContinueDownLoad();
                    break;
                case 2004:
                    downLoadButton.onDownloading(statusInfo.getProgress());
                    break;
                case 2005:
                    downLoadButton.onDownloadSuccess();
                    break;
                case 2006:
                    downLoadButton.onDownloadFail();
                    break;
                case 2007:
                    downLoadButton.onDownloadPaused(statusInfo.getProgress());
                    break;
                case 2009:
                    downLoadButton.onDownloadWait(statusInfo.getProgress());
                    break;
                case 2011:
                    downLoadButton.onInstalling();
                    break;
                case 2012:
                case 2100:
                    downLoadButton.onInstallSuccess();
                    break;
                case 2013:
                    downLoadButton.onInstallFail();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartDownload(int downloadId, String packageName) {

        }

        @Override
        public void onStartDownloadSuccess(int downloadId, String packageName) {

        }

        @Override
        public void onStartDownloadFail(int downloadId, String packageName) {
            AdLogger.i(TAG_LOG, "onStartDownloadFail: " + downloadId + ", " + packageName);
            // Only a toast is shown; the button stays in whatever state the last onStatusChange
            // set.
            ToastUtil.showOnlyShortToast(R.string.ads_download_fail);
        }

        @Override
        public void onStartInstallSuccess(int downloadId, String packageName) {

        }

        @Override
        public void onStartInstallFail(int downloadId, String apkPath) {
            AdLogger.i(TAG_LOG, "onStartInstallFail: " + downloadId + ", " + apkPath);
            ToastUtil.showOnlyShortToast(R.string.ads_install_fail);
        }
    }

    /**
     * Shared by the progress, customized and install buttons, so one click path covers starting,
     * pausing or resuming and installing, depending on the handler's state.
     */
    private void onDownloadAndInstallClick(View view) {
        if (mBaseAd == null) {
            AdLogger.i(TAG_LOG, "onDownloadAndInstallClick: baseAd is null");
            return;
        }

        // Ads with a promotion purpose other than 0 have no handler (setBaseAd returns before
        // obtaining one), so they are routed to the generic click path instead.
        if (mBaseAd.getPromotionPurpose() != 0) {
            triggerClick(view);
            return;
        }

        reportAdClick();

        int state = downloadButton.getState();
        boolean isWifi = NetworkUtil.isWifi(view.getContext());
        int networkType = NetworkUtil.getNetworkType(view.getContext());
        AdLogger.i(TAG_LOG, "onDownloadAndInstallClick state: " + state + ", InstallPkgType: "
                + mBaseAd.getInstallPkgType() + ", isWifi: " + isWifi
                + ", NetworkType: " + networkType);
        // The action runs at once when the progress button state is 1, the install package type is
        // non-zero, the device is on Wi-Fi, or the network type is 0. For example, state 0,
        // package type 0, not on Wi-Fi and network type 2 fail every test and open the data-usage
        // tip instead.
        if (state == 1 || mBaseAd.getInstallPkgType() != 0 || isWifi || networkType == 0) {
            adDIHandler.performAction(stateChangeCallback, adScene);
        } else {
            onNoWifi();
        }
    }

    /**
     * Skips the network check that download clicks apply and hands the click straight to the
     * handler.
     */
    private void onOpenClick(View view) {
        reportAdClick();
        adDIHandler.performAction(stateChangeCallback, adScene);
    }

    /**
     * Reads supportCustomization, isSmallButton, isLight and idleTextColor, so it must run after
     * parseTypeArray. Small layouts pick light or default by isLight, while the big layout ignores
     * isLight.
     */
    private void initView(Context context) {
        AdLogger.i(TAG_LOG,
                "initView#supportCustomization: " + supportCustomization + ", isSmallButton: "
                        + isSmallButton + ", isLight: " + isLight);
        if (downloadText == null) {
            downloadText = context.getResources().getString(R.string.ads_download_botton_install);
        }
        View view;
        if (supportCustomization) {
            if (isSmallButton) {
                if (isLight) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.honor_ads_download_button_small_light, this);
                } else {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.honor_ads_download_button_small_default, this);
                }
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.honor_ads_download_button_big,
                        this);
            }

            downloadClick = view.findViewById(R.id.ad_download_click);
            downloadClick.setOnClickListener(new ClickListenerWrapper(v -> onDownloadAndInstallClick(v)));
            // The parsed color is applied only here, to the customized idle button; the
            // non-customized layout keeps its own text color.
            if (idleTextColor != -1) {
                downloadClick.setTextColor(idleTextColor);
            }

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.honor_ads_download_button, this);
        }
        // These three ids are looked up in every layout variant, so each layout must define them.
        downloadButton = view.findViewById(R.id.ad_download_button);
        installButton = view.findViewById(R.id.ad_install_button);
        openButton = view.findViewById(R.id.ad_open_button);
        if (!supportCustomization) {
            downloadButton.getPercentage().setMaxWidth(UiUtils.dpToPx(MAX_WIDTH));
        }
        downloadButton.setOnClickListener(new ClickListenerWrapper(v -> onDownloadAndInstallClick(v)));
        installButton.setOnClickListener(new ClickListenerWrapper(v -> onDownloadAndInstallClick(v)));
        openButton.setOnClickListener(new ClickListenerWrapper(v -> onOpenClick(v)));

    }

    /**
     * show button.
     *
     * @param flag 0为下载按钮，1为"下载中"按钮，2为安装按钮，3为打开按钮
     */
    public void showButtonVisibility(int flag) {
        // For example, with customization, flag 0 shows only downloadClick and flag 1 shows only
        // the progress button. Without it, both flags show the progress button. Any flag outside 0
        // to 3 hides every button.
        if (supportCustomization) {
            downloadClick.setVisibility(flag == 0 ? VISIBLE : GONE);
            downloadButton.setVisibility(flag == 1 ? VISIBLE : GONE);
        } else {
            downloadButton.setVisibility(flag == 1 || flag == 0 ? VISIBLE : GONE);
        }
        installButton.setVisibility(flag == 2 ? VISIBLE : GONE);
        openButton.setVisibility(flag == 3 ? VISIBLE : GONE);
    }

    /** onStart Install . */
    public void onStartInstall() {
        showButtonVisibility(2);
    }

    /** onStart Or Continue DownLoad . */
    public void onStartOrContinueDownLoad() {
        showButtonVisibility(1);
        // A zero increment is sent before the progress button is shown as downloading, the same
        // way the pause and wait handlers do; the progress value itself is unchanged.
        downloadButton.incrementProgressBy(0);
    }

    /**
     * onNoWifi
     */
    public void onNoWifi() {
        DateFlowTipActivity.show(mBaseAd, adScene);
    }

    /**
     * onDownloadPaused
     *
     * @param percentage Download percentage
     */
    public void onDownloadPaused(int percentage) {
        // Progress is moved by the difference and then set absolutely only when the button state
        // is 0 or 2. For example, with state 2, progress 30 and percentage 45, it increments by 15
        // and then sets 45. In other states the progress stays as it was and only the pause text
        // and stop apply.
        if (downloadButton.getState() == 0) {
            downloadButton.incrementProgressBy(0);
            downloadButton.incrementProgressBy(percentage - downloadButton.getProgress());
            downloadButton.setProgress(percentage);
        }
        if (downloadButton.getState() == 2) {
            downloadButton.incrementProgressBy(percentage - downloadButton.getProgress());
            downloadButton.setProgress(percentage);
        }
        showButtonVisibility(1);
        String textPause = context.getResources().getString(R.string.ads_download_button_resume);
        downloadButton.setPauseText(textPause);
        downloadButton.stop();
    }

    /**
     * onDownloading
     *
     * @param percentage Download percentage
     */
    public void onDownloading(int percentage) {
        // Progress is moved by the difference before being set, the same pairing used in the pause
        // handler.
        showButtonVisibility(1);
        downloadButton.incrementProgressBy(percentage - downloadButton.getProgress());
        downloadButton.setProgress(percentage);
    }

    private void reportAdClick() {
        AdLogger.i(TAG_LOG, "call reportAdClick. isReportAdClickEvent = " + isReportAdClickEvent);
        if (!isReportAdClickEvent) {
            return;
        }
        // The recorded touch points are sent with every report, even when the click came from an
        // accessibility or programmatic action that did not pass through dispatchTouchEvent.
        baseViewController.reportClick(downTouchPoint, upTouchPoint, 1);
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    /**
     * onInstalling
     */
    public void onInstalling() {
        showButtonVisibility(2);
        // Disabling here makes dispatchTouchEvent consume every touch on the whole view until an
        // install result or the none state arrives.
        installButtonEnable = false;
        installButton.setText(context.getResources().getString(R.string.ads_download_button_installing));
        int paintColor = 0x613D7FFF;
        // The text color is one of two fixed ARGB values, chosen by the system dark mode at the
        // moment of the call.
        if (UiUtils.isDarkMode()) {
            paintColor = 0x61256FFF;
        }
        installButton.setTextColor(paintColor);
    }

    /**
     * onDownloadFail
     */
    public void onDownloadFail() {
        // Stop and resetUpdate return the progress button to idle before the retry label is set,
        // so the label is shown on the idle button.
        showButtonVisibility(0);
        downloadButton.stop();
        downloadButton.resetUpdate();

        // setTryOrResumeText only changes the shown label and leaves downloadText unchanged, so a
        // later none state restores the original idle text.
        setTryOrResumeText(context.getResources().getString(R.string.ads_try_again));
    }

    /**
     * onDownloadSuccess
     */
    public void onDownloadSuccess() {
        // The progress bar is stopped and reset even though only the install button is visible, so
        // returning to flag 0 or 1 later starts from a clean state.
        showButtonVisibility(2);
        downloadButton.stop();
        downloadButton.resetUpdate();
    }

    /**
     * onInstallSuccess
     */
    public void onInstallSuccess() {
        showButtonVisibility(3);
        installButtonEnable = true;
        openButton.setText(context.getResources().getString(R.string.ads_download_button_open));
    }

    /**
     * onInstallFail
     */
    public void onInstallFail() {
        showButtonVisibility(0);
        downloadButton.stop();
        downloadButton.resetUpdate();
        setTryOrResumeText(context.getResources().getString(R.string.ads_try_again));
        installButtonEnable = true;
    }

    /**
     * onStatusNone
     */
    public void onStatusNone() {
        // Reads mBaseAd without a null check, so this state is reached only after setBaseAd has
        // run.
        showButtonVisibility(0);
        downloadButton.resetUpdate();
        downloadButton.setProgress(0);
        installButtonEnable = true;
        // Package type 0 gets the configured idle text; any other type gets the recover label,
        // matching the choice in setBaseAd.
        if (mBaseAd.getInstallPkgType() == 0) {
            setIdleText(downloadText);
        } else {
            String textResume = context.getResources().getString(R.string.ads_download_button_recover);
            setTryOrResumeText(textResume);
        }
        String textResume = context.getResources().getString(R.string.ads_download_button_resume);
        downloadButton.setPauseText(textResume);
    }

    /**
     * onDownloadWait
     *
     * @param percentage Download percentage
     */
    public void onDownloadWait(int percentage) {
        AdLogger.i(TAG_LOG, "onDownloadWait");
        // For package type 2, the view shows the wait label in paused style and keeps the current
        // progress; the percentage argument is used only by the other branch.
        if (mBaseAd != null && mBaseAd.getPkgType() == 2) {
            AdLogger.i(TAG_LOG, "onDownloadWait pkgType is honor market");
            // The progress bar is started at zero only when it has no progress yet, so a wait that
            // follows a partial download keeps its bar.
            if (downloadButton.getProgress() == 0) {
                downloadButton.incrementProgressBy(0);
                downloadButton.setProgress(0);
            }
            showButtonVisibility(1);
            String textPause = context.getResources().getString(R.string.ads_wait);
            downloadButton.setPauseText(textPause);
            downloadButton.stop();
        } else {
            AdLogger.i(TAG_LOG, "onDownloadWait pkgType is not honor market");
            onDownloading(percentage);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are recorded before the enable check, so touches swallowed during
                // installing still update the points used by the next click report.
                downTouchPoint.set((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                upTouchPoint.set((int) event.getX(), (int) event.getY());
                break;
            default:
                break;
        }

        // Returning true consumes the event and no child sees it, which blocks all three buttons
        // at once while installing.
        if (!installButtonEnable) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Order matters: the attributes are parsed before the layout is chosen. The callback is
     * created before any registration can happen. The controller is created after the views, which
     * is possible because click handlers reach it only when a click occurs.
     */
    public DownLoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        downTouchPoint = new Point();
        upTouchPoint = new Point();
        stateChangeCallback = new StateChangeCallback(this);

        parseTypeArray(context, attrs);

        initView(context);

        baseViewController = new BaseViewController(context);

        // Tags the view with click type 1 under the shared click-type key.
        setTag(R.id.ad_common_click_type_tag, 1);
    }

    /**
     * With no attributes, every flag keeps its field default, giving the plain layout with no
     * custom text or color.
     */
    private void parseTypeArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            AdLogger.w(TAG_LOG, "Attribute Set is null");
            return;
        }
        TypedArray typeArray = context
                .obtainStyledAttributes(attrs, R.styleable.DownLoadButton);
        try {
            supportCustomization = typeArray
                    .getBoolean(R.styleable.DownLoadButton_ads_support_customization,
                            supportCustomization);
            isSmallButton = typeArray
                    .getBoolean(R.styleable.DownLoadButton_ads_button_small, isSmallButton);
            isLight = typeArray.getBoolean(R.styleable.DownLoadButton_ads_button_light, isLight);
            // Returns null when the attribute is absent, which makes initView fall back to the
            // default install string.
            downloadText = typeArray.getString(R.styleable.DownLoadButton_ads_idle_text);
            idleTextColor = typeArray
                    .getColor(R.styleable.DownLoadButton_ads_idle_text_color, -1);

        } catch (Exception exception) {
            AdLogger.w(TAG_LOG,
                    "parseTypeArray, Parse downloadButton view attribute exception!, Exception: "
                            + exception.getMessage());
        } finally {
            // The typed array is recycled even when reading an attribute throws, and the fields
            // read before the exception keep their new values.
            if (typeArray != null) {
                typeArray.recycle();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setStateChangeCallback();
    }

    /**
     * setOnStateChangedListener
     */
    private void setStateChangeCallback() {
        // The short-circuit order matters: adDIHandler is non-null only after setBaseAd has
        // assigned mBaseAd, so the promotion-purpose check never sees a null ad. Non-app ads are
        // never registered.
        if (adDIHandler == null || isStateChangeCallback
                || mBaseAd.getPromotionPurpose() != 0) {
            return;
        }

        isStateChangeCallback = true;
        AdLogger.i(TAG_LOG, "add stateChangeCallback" + toString());
        adDIHandler.addStateChangeCallback(stateChangeCallback, adScene);
    }

    /**
     * removeOnStateChangedListener
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared before removal, so a later attach, or a later setBaseAd, can
        // register the same callback again.
        if (adDIHandler == null || !isStateChangeCallback) {
            return;
        }

        isStateChangeCallback = false;
        AdLogger.i(TAG_LOG, "remove stateChangeCallback" + toString());
        adDIHandler.removeStateChangeCallback(stateChangeCallback);
    }

    /**
     * setBaseAd
     *
     * @param baseAdObject baseAdObject
     */
    public void setBaseAd(Object baseAdObject) {
        setBaseAd(baseAdObject, 1);
    }

    /**
     * setBaseAd
     *
     * @param baseAdObject baseAdObject
     * @param adScene adScene
     */
    public void setBaseAd(Object baseAdObject, int adScene) {
        // A null or non-BaseAd argument is reported as error event 30067 with the object's JSON,
        // or a single space for null, and the view keeps its previous ad and state.
        if (!(baseAdObject instanceof BaseAd)) {
            String methodMsg = "method: DownloadButton setBaseAd,msg:%s, baseAd gson is:%s";
            String adGson = baseAdObject == null ? " " : JsonUtil.toJson(baseAdObject);
            final String method = String.format(methodMsg, "ad view set BaseAd fail.", adGson);
            ErrorReportEvent errorEvent = new ErrorReportEvent(30067, method);
            errorEvent.report();
            return;
        }
        mBaseAd = (BaseAd) baseAdObject;
        this.adScene = adScene;
        baseViewController.setBaseAd(mBaseAd);
        mAdListener = mBaseAd.getAdListener();

        // Non-app ads show the idle button at zero progress with the click-to-view label and
        // return before obtaining a handler, so every download path stays disabled for them.
        if (mBaseAd.getPromotionPurpose() != 0) {
            AdLogger.i(TAG_LOG, "checkAdValidity ad Non-App Promotion (Download)");
            showButtonVisibility(0);
            downloadButton.resetUpdate();
            downloadButton.setProgress(0);
            setShowMoreText(context.getResources().getString(R.string.ads_click_view));
            return;
        }

        adDIHandler = AdDIHandler.obtain(mBaseAd);
        if (mBaseAd.getInstallPkgType() == 0) {
            setIdleText(downloadText);
        } else {
            String textResume = context.getResources().getString(R.string.ads_download_button_recover);
            setTryOrResumeText(textResume);
        }
        // The pause text is set up front, so a later pause event shows the resume label without
        // needing another lookup.
        String textResume = context.getResources().getString(R.string.ads_download_button_resume);
        downloadButton.setPauseText(textResume);

        // Registers right away if the view is already attached; otherwise onAttachedToWindow
        // registers it later.
        setStateChangeCallback();
    }

    /**
     * setIdleText
     *
     * @param idleText idleText
     */
    public void setIdleText(String idleText) {
        // The text is stored even when it is not shown, so a later setBaseAd for an app ad applies
        // it.
        this.downloadText = idleText;
        if (mBaseAd == null || mBaseAd.getPromotionPurpose() != 0) {
            return;
        }
        downloadButton.setIdleText(downloadText);
        if (supportCustomization) {
            downloadClick.setText(downloadText);
        }
    }

    /**
     * Applies only to the customized idle button and is not stored, so a later setBaseAd or state
     * change leaves the color as set here.
     */
    public void setIdleTextColor(int color) {
        if (supportCustomization) {
            downloadClick.setTextColor(color);
        }
    }

    /**
     * setTryOrResumeText
     *
     * @param label Display text
     */
    private void setTryOrResumeText(String label) {
        // Skips non-app ads, whose label is controlled by setShowMoreText.
        if (mBaseAd == null || mBaseAd.getPromotionPurpose() != 0) {
            return;
        }
        downloadButton.setIdleText(label);
        if (supportCustomization) {
            downloadClick.setText(label);
        }
    }

    /**
     * triggerClick
     */
    private void triggerClick(View view) {
        // 上报广告点击 事件。
        reportAdClick();
        // 处理广告点击 事件。
        baseViewController.handleClick();
    }

    /**
     * setReportAdClickEvent
     *
     * @param isReportAdClickEvent isReportAdClickEvent
     */
    public void setReportAdClickEvent(boolean isReportAdClickEvent) {
        this.isReportAdClickEvent = isReportAdClickEvent;
    }

    /**
     * setShowMoreText
     *
     * @param showMoreText Display text
     */
    public void setShowMoreText(String showMoreText) {
        this.showMoreText = showMoreText;
        // The complement of setIdleText's guard: this label is shown only for ads whose promotion
        // purpose is not 0, and it is stored otherwise for later use.
        if (mBaseAd == null || mBaseAd.getPromotionPurpose() == 0) {
            return;
        }
        downloadButton.setIdleText(showMoreText);
        if (supportCustomization) {
            downloadClick.setText(showMoreText);
        }
    }
}
