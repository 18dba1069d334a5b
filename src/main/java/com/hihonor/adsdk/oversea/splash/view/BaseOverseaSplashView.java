/*
 * A splash ad view that adds a small main image, a blurred puzzle background and optional app info
 * on top of its base splash view. findViews looks up the two extra views, and bindImages loads the
 * ad's first image into the small one. setBaseAd hands the ad to the base class, then sets the
 * background and fills the info views. Every gesture code ends in openOnlyClick, so the action
 * button is the only click target bound here. The ad, action button and context are inherited
 * fields that this class reads.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;
import com.hihonor.adsdk.oversea.splash.R;

import java.util.Objects;

import unnamed.CompositeCallbacks;

/**
 * 海外开屏广告基础视图。
 */
public class BaseOverseaSplashView extends BaseSplashAdView {
    private static final String TAG = "VerticalScreenSquareDiagramView";

    /**
     * 素材图片控件 - 小图
     */
    protected ImageView mainImageSmall;

    /**
     * 拼图模糊背景
     */
    protected ImageView puzzleBgImage;

    public BaseOverseaSplashView(Context context) {
        super(context);
    }

    public BaseOverseaSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseOverseaSplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Either view may be null if the layout lacks the id; applyBlurBackground checks
        // puzzleBgImage for null before using it.
        this.mainImageSmall = findViewById(R.id.ads_splash_main_img_small);
        this.puzzleBgImage = findViewById(R.id.ads_splash_puzzle_bg);
    }

    @Override
    protected void bindImages() {
        super.bindImages();
        // Loads only the first entry of the ad's image list, after the base class has bound its
        // own images.
        loadImage(CollectionUtils.getFirst(this.mBaseAd.getImages()), this.mainImageSmall, null);
    }

    /**
     * A null ad returns at once, leaving the button's old text and listener. The label joins three
     * strings, so action tips "Tap ", event "" and target tips "to open" give "Tap to open".
     * Square style limits the label to one line before updateActionLayout runs.
     */
    protected void bindActionButton(BaseAd baseAd, String actionEvent) {
        if (baseAd == null) {
            return;
        }

        String actionText = baseAd.getActionTips() + actionEvent + baseAd.getTargetTips();
        this.actionButton.setText(actionText);
        this.actionButton.setOnClickListener(this::onActionViewClick);
        if (isSquareStyle()) {
            this.actionButton.setMaxLines(1);
        }
        updateActionLayout();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_oversea_view_ad_horizontal_image;
    }

    @Override
    protected void setActionEvent(String gestureCode) {
        // The gesture code is ignored.
        openOnlyClick();
    }

    @Override
    protected boolean isImageStyle() {
        return true;
    }

    @Override
    protected void onAdExposed() {
    }

    /**
     * Returns false here, so fillAdInfo exits at once unless a subclass overrides this.
     */
    protected boolean isInfoViewsEnabled() {
        return false;
    }

    /**
     * 设置广告数据开放点击
     */
    @Override
    protected void openOnlyClick() {
        Logger2.i(TAG, "openOnlyClickListener#baseAd is null " + Objects.isNull(this.mBaseAd));
        bindActionButton(this.mBaseAd, "");
    }

    @Override
    public void setBaseAd(BaseAd baseAd) {
        // The background is set first, then the info fill reads mBaseAd.
        super.setBaseAd(baseAd);
        applyBlurBackground();
        fillAdInfo();
    }

    /**
     * Picks the fallback drawable shown when live blur is off or fails to start.
     */
    private int getDetailsBlurBg() {
       if (isSquareStyle()) {
            return R.drawable.honor_ads_splash_oversea_blur_square;
        }
        return R.drawable.honor_ads_splash_oversea_blur;
    }

    private void fillAdInfo() {
        if (!isInfoViewsEnabled()) {
            return;
        }
        ImageView appIconImage = findViewById(R.id.ads_splash_app_icon);
        TextView appNameText = findViewById(R.id.ads_splash_app_name);
        TextView titleText = findViewById(R.id.ads_splash_title);
        // One missing view stops the whole fill. Empty logo, name or title fields leave that view
        // as it is.
        if (appIconImage == null || appNameText == null || titleText == null) {
            Logger2.w(TAG, "setBaseAd: findViewById error");
            return;
        }
        if (this.mBaseAd == null) {
            Logger2.w(TAG, "setBaseAd: mBaseAd is null");
            return;
        }
        String appIcon = this.mBaseAd.getLogo();
        if (!TextUtils.isEmpty(appIcon)) {
            loadImage(appIcon, appIconImage, null);
        }

        String appName = this.mBaseAd.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            appNameText.setText(appName);
        }

        String title = this.mBaseAd.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void applyBlurBackground() {
        if (this.puzzleBgImage == null) {
            Logger2.d(TAG, (Object) "mGaussianBlurView is null");
            return;
        }
        try {
            // With device blur on, live blur is attached to puzzleBgImage; otherwise the static
            // drawable is set.
            if (HnBlurSwitch.isDeviceBlurAbilityOn(this.context)) {
                HnBlurSwitch blurSwitch = new HnBlurSwitch(this.context, this.puzzleBgImage, 206);
                blurSwitch.setViewBlurEnable(true);
            } else {
                Logger2.e(TAG, "device blurSwitch not open");
                puzzleBgImage.setImageResource(getDetailsBlurBg());
            }
        } catch (Throwable error) {
            Logger2.e(TAG, CompositeCallbacks.appendErrorMessage(error, new StringBuilder("puzzle blurSwitch init failed: ")));
            puzzleBgImage.setImageResource(getDetailsBlurBg());
        }
    }

}
