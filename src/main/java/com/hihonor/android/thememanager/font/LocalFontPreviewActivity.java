/*
 * Shows the detail page of a locally installed font and lets the user apply or uninstall it. In
 * onCreate, loadData hands the intent to a FontDetailLoader with this activity as the
 * FontDataCallback. showData stores the loaded fontInfo and builds the views through initView, and
 * getDataFailed shows the no-resource state instead. The right progress button sends fontInfo to
 * ApplyFontTask, guarded by the shared applying flag, which applyFontFinish clears. The right dot
 * opens a confirmation dialog whose positive button starts UninstallFontAsyncTask, and a
 * successful uninstall closes the page through onUninstallFontListener.
 */
package com.hihonor.android.thememanager.font;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.databinding.FontPreviewLayoutBinding;
import com.hihonor.android.thememanager.detail.BasePreviewActivity;
import com.hihonor.android.thememanager.detail.DetailContainerView;
import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyFontTask;
import unnamed.ApplyMetricsHelper;
import unnamed.ClickThrottle;
import unnamed.ExceptionLogHelper;
import unnamed.FontDataCallback;
import unnamed.FontDetailLoader;
import unnamed.FontHelper;
import unnamed.FontModel;
import unnamed.LogUtil2;
import unnamed.ThemeEventReporter;
import unnamed.UiHelper;
import unnamed.AIMagicClickInfo;

/**
 * One object receives several kinds of callback: apply results, loaded font data, toolbar clicks
 * and uninstall completion.
 */
@NBSInstrumented
public class LocalFontPreviewActivity extends BasePreviewActivity implements ApplyFontTask.ApplyFontListener,
    FontDataCallback, ToolBarGroupLayout.ToolBarListener, UninstallFontAsyncTask.UninstallFontListener {
    /**
     * Replaced on every setContentView call, in onCreate and onConfigurationChanged, so views
     * taken from an older binding must be looked up again by initView.
     */
    private FontPreviewLayoutBinding binding;

    /**
     * Null until initView runs, which is why onDestroy and onKeyDown check it before use.
     */
    private DetailHorizontalGallery previewGallery;

    private DetailContainerView detailContainer;

    /**
     * Null until showData delivers a font; UninstallFontClickListener reads it directly when the
     * dialog button is pressed.
     */
    protected FontInfo fontInfo;

    /**
     * Holds the most recent uninstall confirmation dialog so onDestroy can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Filled only when the preview type is not "4"; for type "4" a single square image is shown
     * instead.
     */
    protected List<String> previewList;

    private ToolBarGroupLayout toolbarLayout;

    /**
     * Each non-null FontInfo passed to showData is appended here, and duplicates are kept.
     */
    protected ArrayList shownFonts = new ArrayList();

    /**
     * Set true just before applyFont, and cleared on a null font, on low storage, or in
     * applyFontFinish; while true, further apply clicks are ignored.
     */
    private boolean applying = false;

    private static final String LOG_TAG = "FontPreviewActivity";

    /**
     * The extra is read inside try so that a BadParcelableException or any other exception from
     * malformed intent extras is only logged and onCreate continues.
     */
    private void initParams() {
        if (UiHelper.checkRectPadding()) {
            UiHelper.setDisplaySideMode(this);
        }

        try {
            safeIntent.getStringExtra("font_where_from");
        } catch (BadParcelableException bpe) {
            LogUtil2.error(LOG_TAG, "onCreate BadParcelableException");
        } catch (Exception exception) {
            LogUtil2.error(LOG_TAG, "onCreate Exception");
        }
    }

    /**
     * Both the marketing report, keyed by the hash of the package path, and the start-apply metric
     * are sent before the storage check, so an attempt rejected for space is still counted. That
     * case also reports failure code "408" and clears applying. Otherwise ApplyFontTask runs with
     * this activity as its listener, and applyFontFinish later clears the flag.
     */
    public void applyFont(FontInfo fontInfo) {
        if (fontInfo == null) {
            LogUtil2.info(LOG_TAG, "applyFont fontInfo is null");
            applying = false;
            return;
        }

        ApplyFontTask applyFontTask;

        if (!TextUtils.isEmpty(fontInfo.packagePath)) {
            this.reportMarketingSpecificTask(fontInfo.packagePath.hashCode(), 4, "500001");
        }

        ApplyMetricsHelper.reportStartApplyEvent(fontInfo);

        if (!ThemeHelper.checkStorageSpace(this)) {
            LogUtil2.debug(LOG_TAG, "FontPreviewActivityFontInfo:No Enough Space!");
            applying = false;
            ApplyMetricsHelper.reportApplyFailedEvent("408", "no enough space");
            return;
        } else {
            LogUtil2.info(LOG_TAG, "mFontInfo check ok");
            applyFontTask = new ApplyFontTask(this, fontInfo);
            applyFontTask.setApplyFontListener(this);
            applyFontTask.execute();
        }
    }

    /**
     * Reports the successful apply first and then clears applying, so the next button click is
     * accepted again.
     */
    @Override
    public void applyFontFinish(FontInfo fontInfo) {
        AnalyticsEventReporter.getInstance().applyEvent(AIMagicClickInfo.buildFromItemInfo(fontInfo),
                true, null, false);
        applying = false;
    }

    /**
     * Touch events are passed to the gesture instrumentation first; the result returned is only
     * the one from normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void getDataFailed() {
        showNoResources();
    }

    /**
     * Needs a non-null fontInfo. The two checks run in order, so the second can override the
     * first: a successful, non-current font whose package file was deleted is first set as
     * downloaded and then reset to the default item.
     */
    public void initInfoType() {
        if (!fontInfo.isCurrent() && fontInfo.isSuccess()) {
            fontInfo.setDownloaded();
        }
        if (fontInfo.packagePath == null || !FileUtil2.isFileExists(new File(fontInfo.packagePath))) {
            fontInfo.setDefaulItem();
        }
    }

    /**
     * Hides the left dot and sets up the right dot as the uninstall control. The uninstall dot is
     * hidden for Honor, default, current and theme fonts, because only the remaining fonts are
     * offered for removal here.
     */
    protected final void initToolbarLayout() {
        if (fontInfo == null) {
            LogUtil2.error(LOG_TAG, "initToolbarLayout fail!");
            return;
        }

        toolbarLayout.setLeftDotvisiblity(View.GONE);
        toolbarLayout.setRightDotImageview(2131232545);
        toolbarLayout.rightDotImage.setContentDescription(getString(2132017166));
        toolbarLayout.setRightProButState(1);
        toolbarLayout.setRightProButText(getResources().getString(2132017459));
        if (fontInfo.isHonorFont() || fontInfo.isDefaultFont() || fontInfo.isCurrent()
                || fontInfo.isThemeFont()) {
            toolbarLayout.setRightDotvisiblity(View.GONE);
        } else {
            toolbarLayout.setRightDotvisiblity(View.VISIBLE);
        }
    }

    /**
     * Runs again after a configuration change because the binding is new. A preview type of "4"
     * shows one square picture and hides the gallery; any other type fills the gallery from
     * FontHelper.detailGetPreview. After that come container sizing, item info, info type and
     * toolbar setup.
     */
    public void initView() {
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        binding.themeToolBar.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));

        setActionBar(binding.themeToolBar);
        getActionBar().setTitle(null);
        setHomeAsUp(getActionBar());

        toolbarLayout = binding.toolbar.toolBarGroupLayout;
        toolbarLayout.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        toolbarLayout.setListner(this);

        detailContainer = findViewById(R.id.container1);

        previewGallery = findViewById(R.id.previewImageGallery);

        if (fontInfo == null) {
            LogUtil2.error(LOG_TAG, "setFontPaperGallery fail: mFontInfo is null");
        } else if ("4".equals(fontInfo.getPreviewImageType())) {
            binding.previewImage.setVisibility(View.VISIBLE);
            previewGallery.setVisibility(View.GONE);
            DetailHorizontalGallery.dealFontSquarePic(this, binding.previewImage, fontInfo);
        } else {
            previewGallery.setVisibility(View.VISIBLE);
            previewList = FontHelper.detailGetPreview(fontInfo);
            previewGallery.setPreviewInfo(this, fontInfo, previewList);
            binding.previewImage.setVisibility(View.GONE);
        }
        FontHelper.dealDetailContainerWidth(this, detailContainer, fontInfo);
        getActionBar().setTitle(null);
        detailContainer.setItemInfo(fontInfo);
        initInfoType();
        initToolbarLayout();
        initToolbarLayout();
        // Adds safe-area padding to the toolbar only on devices where checkRectPadding reports
        // true.
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(toolbarLayout, false, false);
        }
    }

    /**
     * When refresh_price is true and a font is already known, the font's service_id is written
     * into the intent and refresh_price is reset so this happens only once. A fresh FontModel and
     * FontDetailLoader then load from that intent.
     */
    @Override
    protected final void loadData() {
        super.loadData();

        if (safeIntent.getBooleanExtra("refresh_price", false)) {
            ItemInfo temp = fontInfo;
            if (temp != null) {
                safeIntent.putExtra("service_id", temp.serviceId);
                safeIntent.putExtra("refresh_price", false);
            }
        }

        FontModel fontModel = new FontModel();
        FontDetailLoader loaderHelper = new FontDetailLoader(this, fontModel);
        loaderHelper.loadData(safeIntent);
    }

    /**
     * Finishes directly instead of going through the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The content view is inflated again for the new configuration. If a font is loaded, its views
     * are rebuilt; otherwise loading starts over, with the spinner shown only when a service_id
     * extra is present.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        binding = DataBindingUtil.setContentView(this, R.layout.font_preview_layout);
        if (fontInfo != null) {
            initView();
        } else {
            if (safeIntent.getIntExtra("service_id", -1) != -1) {
                showLoading(binding.container, 4);
            }
            loadData();
        }
    }

    /**
     * The binding must exist before initParams and loadData use the activity's views. A service_id
     * of -1, the default for a missing extra, means no loading indicator is shown.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.font_preview_layout);
        initParams();
        loadData();

        if (safeIntent.getIntExtra("service_id", -1) != -1) {
            showLoading(binding.container, 4);
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Marks this module inactive, dismisses any open dialog and leaves full-screen gallery mode
     * before the base teardown.
     */
    @Override
    protected final void onDestroy() {
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), false);
        ThemeHelper.dismissDialog(dialog);
        if (previewGallery != null && previewGallery.isEnterFullScreen()) {
            previewGallery.closeFullScreen(false);
        }
        super.onDestroy();
    }

    @Override
    public void onFreeUseProgressButtonListener() {
    }

    /**
     * When the gallery is in full screen, Back only closes full screen and is consumed there; any
     * other key, or Back outside full screen, goes to the normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && previewGallery != null && previewGallery.isEnterFullScreen()) {
            previewGallery.closeFullScreen(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftDotClickListener() {
    }

    @Override
    public void onLeftProgressButtonListener() {
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Sends a "font_detail" page exposure on every resume, not just the first.
     */
    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        pageExposure("font_detail");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The positive button's text is colored red and its listener starts the uninstall; the
     * negative button has no listener, so it only closes the dialog. The positive button's text
     * color is set after show, since AlertDialog.getButton returns its buttons only once the
     * dialog has been created.
     */
    @Override
    public void onRightDotClickListener() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString spanText = ThemeHelper.getSpannableString(getString(2132017166), Color.RED);
        builder.setMessage(2132017691);
        builder.setPositiveButton(spanText,
                new UninstallFontClickListener(this)).setNegativeButton(2132017587, null);
        dialog = builder.create();
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
        ThemeHelper.setTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE),
                this.getApplicationContext().getResources());
    }

    /**
     * Three gates must pass in order: no apply already running, a resource check for the font's
     * type, and the click throttle. An updateable font is read again from the database, so the
     * stored record is what gets applied.
     */
    @Override
    public void onRightProgressButtonLisnter() {
        if (applying || !ThemeSourceManager.INSTANCE.checkResBeforeApply(fontInfo.resTypeToUser)) {
            return;
        }
        if (!ClickThrottle.canApplyFontClick()) {
            return;
        }
        applying = true;
        applyFont(fontInfo.isUpdateable() ? FontInfo.getFontInfoByDb(this, fontInfo) : fontInfo);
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
     * Called only after a successful uninstall. The page closes, and any exception thrown by
     * finish is logged rather than propagated.
     */
    @Override
    public void onUninstallFontListener(FontInfo fontInfo) {
        try {
            finish();
        } catch (BadParcelableException exception) {
            LogUtil2.error(LOG_TAG, "onUninstallFontListener BadParcelableException:"
                    + LogUtil2.printException(exception));
        } catch (Exception error) {
            ExceptionLogHelper.logError(error, new StringBuilder("onUninstallFontListener Exception:"), LOG_TAG);
        }
    }

    /**
     * Passes the request to the gallery, which exists only after initView has run.
     */
    @Override
    public void removeBrowseView() {
        previewGallery.removeBrowseView();
    }

    /**
     * A null result returns early, so neither content nor an error is shown. showContent runs
     * before initView so the views are built into a visible container. The marketing report uses
     * the same hash id as applyFont but task "600001"; for example, a packagePath of "/x" hashes
     * to 47*31+120 = 1577.
     */
    @Override
    public void showData(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
        if (this.fontInfo == null) {
            return;
        }
        shownFonts.add(this.fontInfo);
        initResType(this.fontInfo.getRescType());
        showContent();
        initView();
        ThemeEventReporter.loadTimeConsume("2", "260.12",
                null, true);

        FontHelper.saveDefaultIcon(this.fontInfo);
        if (!TextUtils.isEmpty(this.fontInfo.packagePath)) {
            this.reportMarketingSpecificTask(
                    this.fontInfo.packagePath.hashCode(), 4, "600001");
        }
    }
}
