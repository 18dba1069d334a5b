/*
 * Extends the text banner with an ad flag, a title and a dot separator, each found by ID and each
 * skipped when the layout lacks it. bindData runs the base binding first and then sets the flag
 * and dot visibility from the ad flag and the brand. renderTextView adds the title after the
 * inherited text rendering and makes it clickable, and onAdClick forwards a click to the holder's
 * handleClick.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;

import unnamed.ClickDispatcher4;

/**
 * 图文 Banner 视图持有者
 */
public class PictureTextBannerViewHolder extends TextBannerViewHolder {
    private static final String LOG_TAG = "PictureTextBannerViewHolder";
    /**
     * The middle dot character, used as the dot view's text.
     */
    private static final String SEPARATOR = "\u00B7";

    /**
     * 广告标识
     */
    private final TextView flagView;

    /**
     * 标题
     */
    private final TextView titleView;

    /**
     * 分割点
     */
    private final TextView dotView;

    public PictureTextBannerViewHolder(View itemView) {
        super(itemView);
        flagView = (TextView) findView(R.id.ad_flag_view);
        titleView = (TextView) findView(R.id.ad_title);
        dotView = (TextView) findView(R.id.ad_dot);
    }

    @Override
    protected void bindData(BaseAd ad) {
        super.bindData(ad);

        if (flagView != null) {
            // An ad flag of 0 hides the flag label and any other value shows it; the label text
            // always comes from a resource, not from the ad.
            int adFlag = ad.getAdFlag();
            AdLogger.info(LOG_TAG, "bindData,adFlag: " + adFlag);
            String adStr = context.getResources().getString(R.string.ads_ad_flag);
            flagView.setText(adStr);
            flagView.setVisibility(adFlag == 0 ? View.GONE : View.VISIBLE);
        }

        if (dotView != null) {
            dotView.setText(SEPARATOR);
            // The dot shows only when the brand is non-empty and the ad flag is non-zero: adFlag 1
            // with an empty brand hides it, as does adFlag 0 with any brand.
            dotView.setVisibility((TextUtils.isEmpty(ad.getBrand()) || ad.getAdFlag() == 0) ?
                    View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void renderTextView() {
        super.renderTextView();

        if (titleView != null) {
            // An empty or null title hides the view, so no title from an earlier bind stays
            // visible.
            if (TextUtils.isEmpty(ad.getTitle())) {
                AdLogger.info(LOG_TAG, "renderTextView,title is empty");
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(ad.getTitle());
                // Only a non-empty title gets the click-type tag 2 and a click listener.
                titleView.setTag(R.id.ad_common_click_type_tag, 2);
                titleView.setOnClickListener(new ClickDispatcher4(this, 26));
            }
        }
    }

    // 供点击监听回调
    public static void onAdClick(PictureTextBannerViewHolder holder, View view) {
        // holder must be non-null; the click is handled by the inherited handleClick.
        holder.handleClick(view);
    }
}
