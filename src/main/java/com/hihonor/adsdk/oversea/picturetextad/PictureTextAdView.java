/*
 * Each constructor ends in initView, which stacks an image, a title of up to two lines cut with an
 * ellipsis and a one-line brand in a vertical LinearLayout that fills the width. setAd binds the
 * ad to the base view, then fills these three children. The image URL is the first of the ad's
 * images, else the video cover.
 */
package com.hihonor.adsdk.oversea.picturetextad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;

import java.util.List;

/**
 * The rendered view of a picture-text (feed) ad: its first image (or the video's cover), its title
 * and its brand, one under the other. A click anywhere is a click on the ad.
 */
public class PictureTextAdView extends BaseAdView<BaseAd> {
    private ImageView imageView;

    private TextView titleView;

    private TextView brandView;

    public PictureTextAdView(Context context) {
        this(context, null);
    }

    public PictureTextAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureTextAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void initView() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Adjusted bounds with a WRAP_CONTENT height let the picture's own aspect ratio set the
        // height, while CENTER_CROP keeps the full width covered.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        content.addView(titleView);
        brandView = new TextView(context);
        brandView.setSingleLine(true);
        content.addView(brandView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener sits on the outer view, so taps on the image and text children, which are
        // not clickable themselves, reach it.
        setOnClickListener(v -> triggerClick(this, 0));
    }

    public void setAd(@NonNull BaseAd ad) {
        bindAd(ad);
        titleView.setText(ad.getTitle());
        brandView.setText(ad.getBrand());
        String imageUrl = null;
        List<String> images = ad.getImages();
        if (images != null && !images.isEmpty()) {
            imageUrl = images.get(0);
        } else if (ad.getVideo() != null) {
            imageUrl = ad.getVideo().getCoverUrl();
        }
        // With no URL Glide is not called, and the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(imageView);
        }
    }
}
