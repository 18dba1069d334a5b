/*
 * Image view for the explore bubble that floats while visible and shows either a remote explore
 * icon or a bundled fallback image. The float animator comes from BubbleView.bubbleFloat. It is
 * started or cancelled only when setVisibility changes the visibility, paused and resumed by
 * callers, and cancelled on detach. showExploreImageView picks the image source, and
 * updateExploreImage skips a load whose key matches the last one while a drawable is shown.
 */
package com.wx.desktop.bathmos.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;
import com.wx.desktop.bathmos.utils.BathMosUtils;
import com.wx.desktop.common.bean.proto.PageIconDetail;

import java.util.List;

import unnamed.GlideUtil2;

public class BubbleExploreView extends AppCompatImageView {

    public BubbleExploreView(Context context) {
        super(context);
        initView();
    }

    public BubbleExploreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BubbleExploreView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // Built but not started: a new view is already VISIBLE, so setVisibility(VISIBLE) returns
        // early and floating begins only after another visibility and then VISIBLE.
        floatAnimator = BubbleView.bubbleFloat(this, 2000, 5, -1);
    }

    private ObjectAnimator floatAnimator;

    private void updateExploreImage(String key, @Nullable String url) {
        // Skips only when the key matches and a drawable is present, so an empty view loads again
        // even with the same key.
        if (TextUtils.equals(imageKey, key) && getDrawable() != null) {
            ModuleSharedComponents.logger.i("BubbleExploreViewV5", "跳过重复的探索图像更新 imageKey=" + key);
            return;
        }
        imageKey = key;
        // A null url means the bundled fallback image; otherwise GlideUtil2 loads the url into
        // this view.
        if (url == null) {
            setImageResource(R.drawable.om_sy_kstx);
        } else {
            GlideUtil2.loadImage(getContext(), url, this);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
    }

    public void pauseAnim() {
        if (floatAnimator != null && floatAnimator.isRunning()) floatAnimator.pause();
    }

    public void resumeAnim() {
        if (floatAnimator != null && floatAnimator.isPaused()) floatAnimator.resume();
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() == visibility) {
            return;
        }
        // Created on demand if missing, so a visibility change never dereferences null.
        if (floatAnimator == null) {
            floatAnimator = BubbleView.bubbleFloat(this, 2000, 5, -1);
        }
        if (visibility == View.VISIBLE) {
            floatAnimator.start();
        } else {
            floatAnimator.cancel();
        }
        super.setVisibility(visibility);
    }

    private String imageKey;

    public void showExploreImageView(List<PageIconDetail> pageIcons, boolean isIconConfigReady) {
        // Before the icon config is ready the fallback is keyed as "res:" plus its resource id,
        // which differs from the URL key, so the later switch to the remote icon is not skipped.
        if (!isIconConfigReady) {
            ModuleSharedComponents.logger.i("BubbleExploreViewV5", "配置表没有完成，无法显示探险图片 设置兜底图片");
            updateExploreImage("res:" + R.drawable.om_sy_kstx, null);
            return;
        }
        String iconUrl =
                WebResVersionManager.getInstance().getWebResourceUrl(BathMosUtils.Companion.getPicturePath("fuc_sprite_explore_new1" + ".png"));
        // The resolved URL serves as both the dedup key and the load source.
        updateExploreImage(iconUrl, iconUrl);
    }
}
