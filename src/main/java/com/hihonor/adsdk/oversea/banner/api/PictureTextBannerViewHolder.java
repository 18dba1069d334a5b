/*
 * Extends the text banner holder with an ad label, a title and a dot separator. bindData first
 * runs the superclass binding. It then sets the label text and shows the label only for a nonzero
 * ad flag. It shows the dot only when the brand is non-empty and the flag is nonzero.
 * renderTextView adds the title on top of the superclass rendering and makes the title clickable.
 */
package com.hihonor.adsdk.oversea.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.banner.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CompositeCallbacks;

/**
 * 图文Banner的 ViewHolder，展示标题、广告标签与分隔点
 * <p>
 * 对应API: {@link PictureTextBannerViewHolder#bindData(BaseAd)}，完成数据绑定并刷新UI。
 */
@NBSInstrumented
public class PictureTextBannerViewHolder extends TextBannerViewHolder {

    private static final String TAG = "PictureTextBannerViewHolder";

    /**
     * Middle dot placed between the brand and the ad label.
     */
    private static final String DOT_SEPARATOR = "·";
    private final TextView flagView;
    private final TextView titleView;
    private final TextView dotView;

    public PictureTextBannerViewHolder(View itemView) {
        super(itemView);
        flagView = (TextView) findViewById(R.id.ad_flag_view);
        titleView = (TextView) findViewById(R.id.ad_title);
        dotView = (TextView) findViewById(R.id.ad_dot);
    }

    /**
     * 绑定广告数据，更新广告标签与分隔点。
     *
     * @param data 广告数据
     */
    @Override
    protected void bindData(BaseAd data) {
        // The superclass binding runs first; the steps below read the data parameter, and it is
        // not checked for null here.
        super.bindData(data);
        if (flagView != null) {
            int adFlag = data.getAdFlag();
            Logger2.info(TAG, CompositeCallbacks.formatIntSuffix(adFlag, "bindData,adFlag: "));
            String flagText = context.getResources().getString(
                    R.string.honor_ads_base_oversea_ad_flag);
            flagView.setText(flagText);
            flagView.setVisibility(adFlag == 0 ? View.GONE : View.VISIBLE);
        }
        if (dotView != null) {
            dotView.setText(DOT_SEPARATOR);
            // For example, brand "Acme" with adFlag 1 shows the dot, while an empty brand or
            // adFlag 0 hides it, so the dot appears only when both neighbours have content.
            boolean hasTag = !TextUtils.isEmpty(data.getBrand()) && data.getAdFlag() != 0;
            dotView.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 渲染 TextView
     */
    @Override
    protected void renderTextView() {
        // The superclass text rendering runs before the title, and the title reads the inherited
        // ad field rather than a parameter.
        super.renderTextView();
        if (titleView != null) {
            // A null or empty title hides the view, and no click type or click listener is
            // attached in that case.
            if (TextUtils.isEmpty(ad.getTitle())) {
                Logger2.info(TAG, "renderTextView,title is empty");
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(ad.getTitle());
                titleView.setTag(R.id.honor_ads_base_oversea_ad_common_click_type_tag, 2);
                // Each render replaces any earlier listener; a click goes through dispatchClick
                // and then reports the end of the click event to the instrumentation.
                titleView.setOnClickListener(view -> {
                    dispatchClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                });
            }
        }
    }
}
