/*
 * Binds one app-type picture-and-text banner ad to its views. The constructor finds the container,
 * image, brand, ad label, close control and download button in the layout. It also assigns the
 * inherited imageView and flagCloseView fields, so superclass helpers act on this layout's views.
 * bindData stores the ad in the inherited field, then rounds the container corners, loads the
 * image, fills the brand and label, and passes the ad to the download button.
 */
package com.hihonor.adsdk.oversea.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.oversea.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.oversea.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 海外应用类图文Banner的ViewHolder，展示主图、品牌、广告标签、关闭控件与应用下载按钮
 */
public class PictureTextBannerOverseaAppViewHolder extends BannerViewHolder {

    private static final String TAG = "PictureTextBannerOverseaAppViewHolder";
    private final TextView brandName;
    private final HnDownloadButton downloadButton;
    private final TextView flagView;
    private final RadiusConstrainLayout bannerContainer;

    public PictureTextBannerOverseaAppViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the layout defines the ID with that view type; a view of another type
        // throws ClassCastException.
        bannerContainer = (RadiusConstrainLayout) findViewById(R.id.hiad_banner_ad);
        this.imageView = (ImageView) findViewById(R.id.ad_banner_img);
        this.downloadButton = (HnDownloadButton) findViewById(R.id.ad_download);
        this.brandName = (TextView) findViewById(R.id.ad_brand_name);
        this.flagView = (TextView) findViewById(R.id.ad_flag_view);
        this.flagCloseView = (AdFlagCloseView) findViewById(R.id.ad_close_view);
    }

    /**
     * 空实现
     *
     * @param imageWidth  宽度（像素）
     * @param imageHeight 高度（像素）
     */
    @Override
    public void setSize(int imageWidth, int imageHeight) {

    }

    /**
     * 绑定广告数据：设置容器圆角、加载主图、绑定品牌与标签，并将广告绑定到下载按钮
     */
    @Override
    protected void bindData(BaseAd ad) {
        // The superclass bind runs before the null check, so it also receives a null ad; only the
        // steps after the check are skipped.
        super.bindData(ad);
        if (ad == null) {
            return;
        }
        // Must come before bindBrand and updateFlagViews, which read this inherited field rather
        // than the parameter.
        this.ad = ad;
        // getDimension returns the corner radius from the dimension resource already converted to
        // pixels.
        float radius = context.getResources()
                .getDimension(R.dimen.honor_ads_common_oversea_magic_corner_radius_button_large);
        bannerContainer.setRadius(radius);
        // 刷新主图
        loadImage5(imageView, 0);
        // 绑定品牌与标签
        bindBrand();
        updateFlagViews();
        downloadButton.setBaseAd(ad, 1);
    }

    /**
     * 更新标签与关闭控件可见性与内容
     * 备注：空模型直接返回
     */
    private void updateFlagViews() {
        if (ad == null) {
            return;
        }
        if (flagCloseView != null) {
            // The close control is hidden only when the close flag is exactly 0; any other value,
            // such as 1 or 2, shows it.
            flagCloseView.setVisibility(ad.getCloseFlag() == 0 ? View.GONE : View.VISIBLE);
        }
        if (flagView != null) {
            int adFlag = ad.getAdFlag();
            // The label text is always the same string resource; adFlag only decides visibility,
            // so adFlag 1 and adFlag 2 show identical text.
            String flagText = context.getResources().getString(R.string.honor_ads_base_oversea_ad_flag);
            flagView.setText(flagText);
            flagView.setVisibility(adFlag == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void bindBrand() {
        // When the brand view or the ad is missing, this logs an error and leaves the brand view
        // unchanged.
        if (brandName == null || ad == null) {
            Logger2.error(TAG, "baseAd or brand view is invalid,return");
            return;
        }
        // TextUtils.isEmpty counts both null and "" as empty, and either one hides the brand view.
        if (TextUtils.isEmpty(ad.getBrand())) {
            Logger2.info(TAG, "brand is empty");
            brandName.setVisibility(View.GONE);
        } else {
            brandName.setVisibility(View.VISIBLE);
            brandName.setText(ad.getBrand());
        }
    }
}
