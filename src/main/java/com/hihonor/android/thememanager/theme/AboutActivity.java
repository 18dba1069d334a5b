/*
 * Runs the About screen: it shows the app version, opens the agreement, privacy and open-source
 * pages in WebAC, and in the China region fills an ICP footer from online data or resource
 * defaults. It also drives the stop-service flow. The clear-theme button shows a notice to VIP
 * type 2 users, and everyone else gets a region-specific confirmation dialog. Confirming releases
 * an active tryout theme, or else asks logged-in users for their password (request 256) before
 * StopThemeServiceActivity (request 512). A successful result clears downloads and stops the
 * service. The StopServiceMsg event, received only between onStart and onStop, then hides the
 * progress dialog and finishes all activities.
 */
package com.hihonor.android.thememanager.theme;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.PrivacyPolicySpan;
import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.common.WindowManager;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import com.hihonor.android.thememanager.utils.TimeUtilsKt;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTransition;
import unnamed.ClickableMovementMethod;
import unnamed.DebouncingClickHelper;
import unnamed.DownloadCommandManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MobileInfo;
import unnamed.NavigationBarUtils;
import unnamed.SignInHelper;
import unnamed.ScreenUtils2;
import unnamed.UiHelper;

/**
 * Reachable through the router path below. Views are found in initView, which onCreate calls after
 * setContentView, so every view field is null until then.
 */
@NBSInstrumented
@Route(path = "/theme/AboutActivity")
public class AboutActivity extends CountActivity {
    /**
     * Request code for the password check; onActivityResult compares against the same value
     * written as a literal.
     */
    private static final int STOP_SERVICE_REQ_KEY = 256;

    /**
     * Request code for StopThemeServiceActivity; a result code of 256 from that screen means the
     * user confirmed stopping.
     */
    private static final int STOP_SERVICE_REQ_KEY_SEC = 512;

    private Toolbar mToolbar;

    private TextView mVersionTitleText;

    private View mPrivacyPolicy;

    private View mUserAgreement;

    private View mOpenSourceInfo;

    private ImageView mSystemUiImageView;

    private View mBottomLine;

    /**
     * Starts the stop-service flow; its click listener is debounced so rapid taps run it once.
     */
    private View mClearTheme;

    /**
     * Holds the most recently built confirmation dialog; each tap replaces it, and onDestroy
     * cancels whatever is left.
     */
    private AlertDialog mDialog;

    /**
     * VIP notice dialog, kept so onDestroy can cancel it if it is still showing.
     */
    private AlertDialog vipDialog;

    private RelativeLayout mVersionLayout;

    private TextView mCopyRightText;

    private TextView mIcpText;

    private RTLSupportImage mIcpImage;

    /**
     * Null-checked before every use; made visible only in the China region.
     */
    private LinearLayout mIcpLayout;

    /**
     * Runs after StopThemeServiceActivity reports success; the screen closes only once the
     * StopServiceMsg event arrives.
     */
    private void clearServiceAndLocalData() {
        AmsManager.INSTANCE.onStopService();
    }

    /**
     * Builds the non-China confirmation dialog with one clickable span on the privacy policy name.
     * Confirming runs doCancelServiceWorkCheckTryout, while the null negative listener leaves the
     * default dismiss behaviour.
     */
    private AlertDialog createAlertDialog() {
        // mActivity is inherited; when it is unset, this activity becomes the dialog's context.
        if (this.mActivity == null) {
            this.mActivity = this;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
        String template = getString(2132019322);
        String policyName = getString(2132019698);
        String text = getString(2132019322, policyName);
        SpannableString spannableString = new SpannableString(text);
        // The placeholder starts at the same offset in the template and in the formatted text
        int indexOf = template.indexOf("%1$s");
        // The span covers exactly the inserted text. For example, with template "Read %1$s now"
        // and policyName "privacy", the span is 5 to 12. This only lines up if nothing before %1$s
        // changes length when formatted.
        spannableString.setSpan(new PrivacyPolicySpan(Const.AGREE.Privacy.INSTANCE.getCode(), this), indexOf, policyName.length() + indexOf, 33);
        // Inflated with a null parent because the dialog, not a view group, hosts the view.
        View inflate = LayoutInflater.from(this).inflate(2131559661, null);
        TextView textView = (TextView) inflate.findViewById(2131364997);
        textView.setText(spannableString);
        // Spans only receive taps when the TextView has a movement method; disabling the click
        // colour keeps the text unchanged while pressed.
        ClickableMovementMethod clickableMovementMethod = ClickableMovementMethod.getInstance();
        clickableMovementMethod.setClickColorChange(false);
        textView.setMovementMethod(clickableMovementMethod);
        builder.setTitle(2132019325);
        builder.setView(inflate).setCancelable(true).setPositiveButton(2132019321, this::handleAlertPositiveClick).setNegativeButton(2132017587, null);
        AlertDialog create = builder.create();
        // Buttons can only be recoloured once the dialog is showing, because getButton has nothing
        // to return before that.
        create.setOnShowListener(dialogInterface -> onAlertDialogShow(create, dialogInterface));
        return create;
    }

    /**
     * Builds the China-region confirmation dialog with two clickable spans, one for the user
     * agreement and one for the recommendation agreement. Each span is placed by searching the
     * formatted text rather than the template.
     */
    private AlertDialog createCNAlertDialog() {
        if (this.mActivity == null) {
            this.mActivity = this;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
        String recommendText = getString(2132019079);
        String agreementText = getString(2132019005);
        String text = getString(2132019324, agreementText, recommendText);
        SpannableString spannableString = new SpannableString(text);
        // indexOf finds the first occurrence, so if the agreement name also appears earlier in the
        // sentence, the span lands there.
        int indexOf = text.indexOf(agreementText);
        // The span is set only when the name was found. For example, with the name at index 4 and
        // 6 characters long, the span covers 4 to 10; when the name is missing (-1), no span is
        // set.
        if (indexOf >= 0 && (agreementText.length() + indexOf) - 1 <= text.length()) {
            spannableString.setSpan(new PrivacyPolicySpan(Const.AGREE.User.INSTANCE.getCode(), this), indexOf, agreementText.length() + indexOf, 33);
        }
        int indexOf2 = text.indexOf(recommendText);
        if (indexOf2 >= 0 && (recommendText.length() + indexOf2) - 1 <= text.length()) {
            spannableString.setSpan(new PrivacyPolicySpan(Const.AGREE.RecommendUser.INSTANCE.getCode(), this), indexOf2, recommendText.length() + indexOf2, 33);
        }
        View inflate = LayoutInflater.from(this).inflate(2131559661, null);
        TextView textView = (TextView) inflate.findViewById(2131364997);
        textView.setText(spannableString);
        ClickableMovementMethod clickableMovementMethod = ClickableMovementMethod.getInstance();
        clickableMovementMethod.setClickColorChange(false);
        textView.setMovementMethod(clickableMovementMethod);
        builder.setTitle(2132019325);
        builder.setView(inflate).setCancelable(true).setPositiveButton(2132019321, this::handleCnPositiveClick).setNegativeButton(2132017587, null);
        AlertDialog create = builder.create();
        create.setOnShowListener(dialogInterface -> onCnAlertDialogShow(create, dialogInterface));
        return create;
    }

    /**
     * The order matters: an active tryout theme is released first and the flow ends there with
     * only a log. Otherwise a logged-in user must pass password verification, and a logged-out
     * user goes straight to the stop screen.
     */
    private void doCancelServiceWorkCheckTryout() {
        if (recoveryTryout()) {
            LogUtil2.info("AboutActivity_TAG", "doCancelServiceWork need recoveryTryout");
        } else if (!AccountManager.INSTANCE.hasLoginAccount(this)) {
            doUnSignAgree();
        } else {
            startActivityForResult(SignInHelper.getPwdVerifyIntent(this), STOP_SERVICE_REQ_KEY);
        }
    }

    /**
     * Wires the three link rows to their web pages and the clear-theme row to the stop-service
     * dialog.
     */
    private void doItemClick() {
        this.mOpenSourceInfo.setOnClickListener(this::handleOpenSourceClick);
        this.mPrivacyPolicy.setOnClickListener(this::handleSummaryClick);
        this.mUserAgreement.setOnClickListener(this::handleUserAgreementClick);
        DebouncingClickHelper.applySingleDebouncing(this.mClearTheme, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                VipManager vipManager = VipManager.INSTANCE;
                LogUtil2.error("AboutActivity_TAG", "mCancelService VipType = " + vipManager.getVipType());
                // isVipUser is checked before the type. VIP type 2 users see only an informational
                // dialog and never reach the stop-service flow.
                if (vipManager.isVipUser() && vipManager.getVipType().intValue() == 2) {
                    createVipAlterDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Region chooses the dialog: China gets two agreement links, elsewhere only the
                // privacy link.
                if (GrsHelper.INSTANCE.isChinaByAsk()) {
                    AboutActivity.this.mDialog = createCNAlertDialog();
                } else {
                    AboutActivity.this.mDialog = createAlertDialog();
                }
                // The transparency type is applied before show so the window is configured when it
                // first appears.
                ThemeHelper.setTransparencyType(AboutActivity.this.mDialog);
                mDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Opens the stop screen for request 512; if the activity cannot be found, the error is logged
     * and nothing else happens.
     */
    private void doUnSignAgree() {
        try {
            startActivityForResult(new Intent(this, StopThemeServiceActivity.class), STOP_SERVICE_REQ_KEY_SEC);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("AboutActivity_TAG", LogUtil2.printException(e));
        }
    }

    private void initTextView() {
        String version = MobileInfo.getVersion();
        this.mVersionTitleText.setText(version);
        StringBuilder sb = new StringBuilder(getResources().getString(2132019511));
        sb.append(getResources().getString(2132019501));
        sb.append(getResources().getString(2132019710));
        // Reads back the version just set, so the description always matches what is displayed.
        sb.append(this.mVersionTitleText.getText().toString());
        this.mVersionLayout.setContentDescription(sb.toString());
        ViewGroup.LayoutParams layoutParams = this.mBottomLine.getLayoutParams();
        // The margin is only adjusted when the view sits in a RelativeLayout; any other parameter
        // type is left untouched.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.bottomMargin = WindowManager.INSTANCE.getBottomHeight(this, 0);
            this.mBottomLine.setLayoutParams(relativeParams);
        }
        // Outside China the method stops here, so the footer keeps its layout defaults and its
        // visibility is never changed.
        if (!GrsHelper.INSTANCE.isChina()) {
            return;
        }
        LinearLayout linearLayout = this.mIcpLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        this.mCopyRightText.setText(getString(2132017711, TimeUtilsKt.getCopyrightYear()));
        // Resource defaults, replaced only when the online value splits into exactly two parts.
        String icpText = getString(2132017168);
        String icpUrl = getString(2132017167);
        try {
            // Online ICP info is "text;link"
            String iCPInfo = AgreeRepo.getICPInfo();
            if (!iCPInfo.isEmpty()) {
                // String.split drops trailing empty parts. "A;B" gives the text "A" and the link
                // "B". "A;" gives one part and "A;B;C" gives three, so both log an error and keep
                // the defaults.
                String[] split = iCPInfo.split(";");
                if (split.length == 2) {
                    icpText = split[0];
                    icpUrl = split[1];
                } else {
                    LogUtil2.error("AboutActivity_TAG", "ICP params syntax error!");
                }
            }
        } catch (Exception e) {
            // On any failure the system parameters are fetched and stored locally through
            // initLocalSystemParamsFromList; this call still shows the resource defaults.
            SystemParamManager.getInstance().getAllSystemParams(AboutActivity::initLocalSystemParamsFromList);
            LogUtil2.error("AboutActivity_TAG", "no online ICP Info!");
        }
        TextView textView = this.mIcpText;
        textView.setText("ICP\u5907\u6848\u53f7:" + icpText);
        // A final copy, because the two lambdas below capture the link and icpUrl is reassigned
        // above.
        final String icpLink = icpUrl;
        this.mIcpText.setOnClickListener(view -> handleIcpLinkClick(icpLink, view));
        this.mIcpImage.setOnClickListener(view -> handleIcpImageClick(icpLink, view));
        LinearLayout icpLayout = this.mIcpLayout;
        if (icpLayout != null) {
            ViewGroup.LayoutParams icpParams = icpLayout.getLayoutParams();
            if (icpParams != null && (icpParams instanceof RelativeLayout.LayoutParams)) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) icpParams;
                // When getNavigationBar is false and the window is not floating, the footer margin
                // adds the navigation bar height. For example, a 48 px bar plus a 24 px fixed
                // dimension gives 72; otherwise only the fixed dimension is used.
                if (!NavigationBarUtils.getNavigationBar(this) && !ScreenUtils2.isFloatWindowMode(this)) {
                    relativeParams.bottomMargin = ThemeHelper.getNavigationBarHeight(this) + getResources().getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_default_bottom_fixed);
                } else {
                    relativeParams.bottomMargin = getResources().getDimensionPixelSize(com.hihonor.dataupdate.R.dimen.magic_dimens_default_bottom_fixed);
                }
                this.mIcpLayout.setLayoutParams(relativeParams);
            }
        }
    }

    /**
     * Every view must be found before initTextView and doItemClick, which use the fields directly.
     * bindScrollView, which is inherited, then links the scroll view to the blurred top bar.
     */
    private void initView() {
        LogUtil2.info("AboutActivity_TAG", "initView");
        this.mToolbar = (Toolbar) findViewById(2131363563);
        this.mVersionTitleText = (TextView) findViewById(2131365580);
        this.mPrivacyPolicy = findViewById(2131364981);
        this.mUserAgreement = findViewById(2131365176);
        this.mOpenSourceInfo = findViewById(2131364465);
        this.mSystemUiImageView = (ImageView) findViewById(2131362246);
        this.mBottomLine = findViewById(2131362377);
        this.mClearTheme = findViewById(2131362520);
        this.mVersionLayout = (RelativeLayout) findViewById(2131361832);
        this.mCopyRightText = (TextView) findViewById(2131365346);
        this.mIcpText = (TextView) findViewById(2131365409);
        this.mIcpImage = (RTLSupportImage) findViewById(2131363636);
        this.mIcpLayout = (LinearLayout) findViewById(2131362384);
        setActionBar(this.mToolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(2132018978);
            setHomeAsUp(getActionBar());
        }
        // The toolbar's back arrow calls backHomeOrOnline with false as the first flag, while the
        // system back key passes true.
        this.mToolbar.setNavigationOnClickListener(this::handleBackClick);
        ThemeHelper.dealLayoutParamsIgnoreDPI(this.mSystemUiImageView);
        initTextView();
        doItemClick();
        bindScrollView((ScrollView) findViewById(2131364777), (HnBlurBasePattern) findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern), (HnBlurTopContainer) findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container));
    }

    /**
     * Button -1 is the positive button and is coloured red; button -2, the negative one, is
     * recoloured only on MagicUi9.
     */
    private void onAlertDialogShow(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(-1).setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_functional_red));
        if (DeviceBox.isMagicUi9()) {
            alertDialog.getButton(-2).setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_dialog_alert_button_text));
        }
    }

    /**
     * Used as the VIP dialog's only button; it just closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    // Entry points of the shared click and callback dispatchers (unnamed AboutClickListener,
    // AboutActivityClickListener, SwitchClickListener, CallbackRunnerOtherCases, DialogClickDispatcher).

    public static void onOpenSourceClick(AboutActivity activity, View view) {
        activity.handleOpenSourceClick(view);
    }

    public static void onUserAgreementClick(AboutActivity activity, View view) {
        activity.handleUserAgreementClick(view);
    }

    public static void onSummaryClick(AboutActivity activity, View view) {
        activity.handleSummaryClick(view);
    }

    public static void onBackClick(AboutActivity activity, View view) {
        activity.handleBackClick(view);
    }

    public static void onIcpLinkClick(AboutActivity activity, String icpLink, View view) {
        activity.handleIcpLinkClick(icpLink, view);
    }

    /**
     * Forwards to handleShowProgress, which shows the progress dialog.
     */
    public static void invokeShowProgress(AboutActivity activity) {
        activity.handleShowProgress();
    }

    public static void onVipDialogDismiss(DialogInterface dialogInterface, int which) {
        dismissDialog(dialogInterface, which);
    }

    /**
     * Applies the same button colouring as the non-China dialog.
     */
    private void onCnAlertDialogShow(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(-1).setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_functional_red));
        if (DeviceBox.isMagicUi9()) {
            alertDialog.getButton(-2).setTextColor(getColor(com.hihonor.dataupdate.R.color.magic_dialog_alert_button_text));
        }
    }

    /**
     * Opens the user agreement URL from AmsManager in WebAC with mode 1. The custom transition
     * runs only if startActivity did not throw.
     */
    private void handleUserAgreementClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent();
        intent.setClass(this, WebAC.class);
        intent.putExtra("web_intent_url", AmsManager.INSTANCE.onUrl(Const.AGREE.User.INSTANCE.getCode()));
        intent.putExtra("web_intent_mode", 1);
        try {
            startActivity(intent);
            new ActivityTransition(this).overrideTransition(1);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("AboutActivity_TAG", "PrivacyPolicySpan startActivity WebView exception");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Loads a page bundled in the app's assets, so it does not depend on AmsManager.
     */
    private void handleOpenSourceClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent();
        intent.setClass(this, WebAC.class);
        intent.putExtra("web_intent_url", "file:///android_asset/android_openSource.html");
        intent.putExtra("web_intent_mode", 1);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("AboutActivity_TAG", "PrivacyPolicySpan startActivity WebView exception");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Uses onSummaryUrl, unlike the user agreement which uses onUrl.
     */
    private void handleSummaryClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent();
        intent.setClass(this, WebAC.class);
        intent.putExtra("web_intent_url", AmsManager.INSTANCE.onSummaryUrl(Const.AGREE.Privacy.INSTANCE.getCode()));
        intent.putExtra("web_intent_mode", 1);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("AboutActivity_TAG", "PrivacyPolicySpan startActivity WebView exception");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the ICP link with an external VIEW intent; when no app can handle it, the click is
     * only logged.
     */
    private void handleIcpLinkClick(String url, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("AboutActivity_TAG", "Activity not found:" + e.getMessage());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same behaviour as the ICP text, so tapping the text and tapping the image both lead to the
     * same link.
     */
    private void handleIcpImageClick(String url, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("AboutActivity_TAG", "Activity not found:" + e.getMessage());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs the back-home logic and then finishes this screen.
     */
    private void handleBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        ExternalHelper.INSTANCE.backHomeOrOnline(this, false, false);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both positive handlers run the same tryout-checked flow; only the dialog they belong to
     * differs.
     */
    private void handleAlertPositiveClick(DialogInterface dialogInterface, int which) {
        doCancelServiceWorkCheckTryout();
    }

    private void handleCnPositiveClick(DialogInterface dialogInterface, int which) {
        doCancelServiceWorkCheckTryout();
    }

    /**
     * Callback for getAllSystemParams that stores the fetched list locally.
     */
    private static void initLocalSystemParamsFromList(List list) {
        SystemParamManager.getInstance().initLocalSystemParams(list);
    }

    private void handleShowProgress() {
        showProgressDialog(true);
    }

    /**
     * Returns true only when the current theme is a tryout theme, which is released first with the
     * given reason string. A true result makes the caller stop the flow.
     */
    private boolean recoveryTryout() {
        if (TryOutHelper.getInstance().checkCurrentTheme()) {
            TryOutHelper.getInstance().releaseTheme(this, "release_from_finish_service");
            return true;
        }
        return false;
    }

    /**
     * An informational dialog with a single dismiss button; it is stored in vipDialog so onDestroy
     * can cancel it.
     */
    public void createVipAlterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(2132017591).setPositiveButton(2132017689, AboutActivity::dismissDialog);
        builder.setTitle(2132019501);
        vipDialog = builder.create();
        ThemeHelper.setTransparencyType(vipDialog);
        vipDialog.show();
    }

    /**
     * Touch events are reported to instrumentation before normal dispatch.
     */
    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Continues the stop-service flow without the tryout check. It runs on the main thread and
     * only while the activity is registered between onStart and onStop.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void doCancelServiceWork(StopServiceTryoutThemeMsg stopServiceTryoutThemeMsg) {
        LogUtil2.info("AboutActivity_TAG", "doCancelServiceWork from eventbus");
        if (!AccountManager.INSTANCE.hasLoginAccount(this)) {
            doUnSignAgree();
        } else {
            startActivityForResult(SignInHelper.getPwdVerifyIntent(this), STOP_SERVICE_REQ_KEY);
        }
    }

    /**
     * Request 256 with result -1 (OK) leads on to the stop screen. Request 512 with result 256
     * runs the cleanup. Every other combination only logs a cancel.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 256: password verified, 512: stop service screen finished
        if (requestCode != 256) {
            if (requestCode == 512) {
                if (256 == resultCode) {
                    LogUtil2.info("AboutActivity_TAG", "onActivityResult --STOP_SERVICE_RESULT_OK");
                    // Pending downloads are removed before the service is stopped; the progress
                    // dialog is posted to appear 200 ms later; the red-point count is reset to 0
                    // last.
                    DownloadCommandManager.getInstance().removeAllDownloadItems();
                    MainThreadPoster.postDelayedInMainThread(this::handleShowProgress, 200L);
                    clearServiceAndLocalData();
                    ((ThemeManagerApp) getApplication()).onRedPointChange(0);
                    return;
                }
                LogUtil2.info("AboutActivity_TAG", "cancel stop service");
                return;
            }
            LogUtil2.info("AboutActivity_TAG", "cancel stop service");
            return;
        }
        if (-1 == resultCode) {
            doUnSignAgree();
        } else {
            LogUtil2.info("AboutActivity_TAG", "cancel stop service");
        }
    }

    /**
     * Passes true as the first flag, unlike the toolbar arrow.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        ExternalHelper.INSTANCE.backHomeOrOnline(this, true, false);
        finish();
    }

    /**
     * Side mode and bar colours are set before setContentView, and initView comes after it because
     * it looks views up in that layout.
     */
    @Override
    protected final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        if (UiHelper.checkRectPadding()) {
            UiHelper.setDisplaySideMode(this);
        }
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().setNavigationBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        setContentView(2131558428);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Cancels any dialog still showing so neither outlives the activity's window.
     */
    @Override
    protected final void onDestroy() {
        AlertDialog alertDialog = this.mDialog;
        if (alertDialog != null) {
            alertDialog.cancel();
            this.mDialog = null;
        }
        if (vipDialog != null) {
            vipDialog.cancel();
            vipDialog = null;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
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

    /**
     * Registering here and unregistering in onStop means both event handlers only fire while the
     * screen is started.
     */
    @Override
    protected final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a progress dialog through MashupDialogManager when given true, and hides it when given
     * false.
     */
    public void showProgressDialog(boolean show) {
        if (show) {
            MashupDialogManager.getInstance().showProgressDialog(this, 55);
        } else {
            MashupDialogManager.getInstance().hideProgressDialog();
        }
    }

    /**
     * Ends the stop-service flow: hides the progress dialog started after the stop screen
     * returned, then finishes all activities.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void stopServiceFinish(StopServiceMsg stopServiceMsg) {
        LogUtil2.info("AboutActivity_TAG", "stopServiceFinish");
        showProgressDialog(false);
        ActivityMgr.INSTANCE.finishAll(true);
    }
}
