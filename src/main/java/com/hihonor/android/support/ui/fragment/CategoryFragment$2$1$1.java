package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.support.R;
import com.hihonor.android.support.utils.device.ScreenUtil;

import unnamed.CodeSwitchAdapter;

/**
 * 分类菜单项图标加载监听，按图标取色设置图标背景
 */
class CategoryFragment$2$1$1 implements RequestListener<Drawable> {
    final CategoryFragment$2$1 holder;

    CategoryFragment$2$1$1(CategoryFragment$2$1 holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
            isFirstResource) {
        // Returning false lets Glide handle the failure as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        Bitmap icon = ((BitmapDrawable) resource).getBitmap();
        try {
            // Samples one pixel about 2dp in and 20dp down from the top-left and uses it as the
            // icon background colour. Math.min keeps each coordinate at most the last column or row.
            // If getPixel throws, the catch leaves the background as it
            // was.
            int defaultColor = icon.getPixel(Math.min(ScreenUtil.dip2px(2.0F), icon.getWidth() - 1),
                    Math.min(ScreenUtil.dip2px(20.0F), icon.getHeight() - 1));
            Activity activity = holder.parent.this$0.getActivity();
            GradientDrawable drawable =
                    (GradientDrawable) activity.getDrawable(R.drawable.icon_placeholder_bg);
            drawable.setColor(defaultColor);
            CategoryFragment$2$1.getEntranceIconImageView(holder).setBackground(drawable);
        } catch (Exception e) {
            CodeSwitchAdapter.logException(e, "设置图片背景异常拉 e = ", "");
        }
        // Returning false lets Glide still set the image on the target; this listener only adds
        // the background.
        return false;
    }
}
