/*
 * Builds a splash ad view from an ad's subtype, orientation and creative template id, then wires
 * it up. createSplashView maps known subtypes straight to view classes. Subtype 40 goes through
 * createSmallImageView, which chooses by template id and orientation. Unknown subtypes and
 * unmatched templates fall to createFallbackView, which chooses by orientation and by whether the
 * ad carries a video URL. Whatever path is taken, a newly built view gets the render listener, the
 * ad and the action listener before it is returned.
 */
package com.hihonor.adsdk.oversea.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.widget.action.ActionTriggerListener;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.oversea.splash.view.FoldImageView;
import com.hihonor.adsdk.oversea.splash.view.FoldVideoView;
import com.hihonor.adsdk.oversea.splash.view.HorizontalScreenHorizontalImageView;
import com.hihonor.adsdk.oversea.splash.view.HorizontalScreenSquareDiagramView;
import com.hihonor.adsdk.oversea.splash.view.HorizontalVideoView;
import com.hihonor.adsdk.oversea.splash.view.VerticalImageView;
import com.hihonor.adsdk.oversea.splash.view.VerticalScreenHorizontalImageView;
import com.hihonor.adsdk.oversea.splash.view.VerticalScreenSquareDiagramView;
import com.hihonor.adsdk.oversea.splash.view.VerticalVideoView;

/**
 * 开屏广告视图工厂类，负责根据广告类型创建对应的视图组件
 * <p>
 * 根据广告的子类型、方向和创意模板等属性，创建相应的开屏广告展示视图。
 * 支持图片、视频、横屏竖屏和折叠屏等多种类型
 * </p>
 *
 * <p>主要功能包括：</p>
 * <ul>
 *   <li>根据广告信息创建对应类型的开屏视图</li>
 *   <li>支持图片、视频和折叠屏幕广告样式</li>
 *   <li>处理横竖屏广告的布局适配</li>
 *   <li>为视图设置渲染监听器和动作触发监听器</li>
 * </ul>
 */
public class SplashViewFactory {
    // 方向常量
    private static final int ORIENTATION_VERTICAL = 0;
    // 创意模板，横图
    private static final int TEMPLATE_HORIZONTAL_IMAGE = 3;
    // 创意模板，方图
    private static final int TEMPLATE_SQUARE_DIAGRAM = 2;

    /**
     * 创建开屏广告视图方法
     *
     * @param context   上下文
     * @param baseAd    广告对象
     * @param actionTriggerListener  广告触发的监听器
     * @param renderListener  渲染监听器
     * @return 创建好的SplashView描述对象
     */
    @NonNull
    public static BaseSplashAdView createSplashView(Context context, @NonNull BaseAd baseAd,
                                                    ActionTriggerListener actionTriggerListener, SplashRenderListener renderListener) {
        int subType = baseAd.getSubType();
        // Logs all three inputs that drive the choice below, so the view picked for any ad can be
        // traced from the log.
        Logger2.hnadsc("SplashViewFactory", "createSplashView subType:" + subType + " orientation:" + baseAd.getOrientation() +
                " creativeTemplateId:" + baseAd.getCreativeTemplateId());
        BaseSplashAdView splashView;
        // Several subtypes share one view class: 9 and 38 both give VerticalImageView, and 12 and
        // 39 both give VerticalVideoView.
        switch (subType) {
            // 竖屏图片
            case 9:
            case 38:
                splashView = new VerticalImageView(context);
                break;
            // 横屏视频
            case 11:
                splashView = new HorizontalVideoView(context);
                break;
            // 竖屏视频
            case 12:
            case 39:
                splashView = new VerticalVideoView(context);
                break;
            // 折叠屏图片
            case 34:
                splashView = new FoldImageView(context);
                break;
            // 折叠屏视频
            case 35:
                splashView = new FoldVideoView(context);
                break;
            // 小图，按创意模板选择
            case 40:
                // The subtype alone does not fix the view here; the creative template id and
                // orientation decide it.
                splashView = createSmallImageView(context, baseAd);
                break;
            default:
                // Any subtype not listed, such as 10, is not rejected; it gets a view chosen from
                // orientation and video presence instead.
                splashView = createFallbackView(context, baseAd);
                break;
        }
        // Wiring happens once after the switch, so views from the direct cases, the small-image
        // path and the fallback all receive the same listeners and ad.
        splashView.setSplashRenderListener(renderListener);
        splashView.setBaseAd(baseAd);
        splashView.setActionEventListener(actionTriggerListener);
        return splashView;
    }

    /**
     * 创建降级视图
     *
     * @param context  上下文
     * @param baseAd   广告对象
     * @return 创建好的SplashView描述对象
     */
    @NonNull
    private static BaseSplashAdView createFallbackView(Context context, @NonNull BaseAd baseAd) {
        boolean hasVideo = hasVideo(baseAd);
        // Only orientation 0 counts as vertical; any other value, including negatives, takes the
        // horizontal branch.
        if (baseAd.getOrientation() == ORIENTATION_VERTICAL) {
            return hasVideo ? new VerticalVideoView(context) : new VerticalImageView(context);
        } else {
            // Both outcomes are HorizontalVideoView. When there is no video, an anonymous subclass
            // is used whose hasAdjustableHeight returns true; an ad with a video URL gets the
            // plain class.
            return hasVideo ? new HorizontalVideoView(context) : new HorizontalVideoView(context) {
                @Override
                protected boolean hasAdjustableHeight() {
                    return true;
                }
            };
        }
    }

    /**
     * 判断广告是否包含视频内容
     *
     * @param baseAd 广告对象
     * @return 是否包含视频
     */
    private static boolean hasVideo(@NonNull BaseAd baseAd) {
        Video video = baseAd.getVideo();
        // A null Video, or a URL that is null or "", both count as no video, so such an ad gets an
        // image or adjustable-height view.
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }

    /**
     * 创建小型图像视图
     * 这里直接处理竖屏和横屏的逻辑
     *
     * @param context  上下文环境
     * @param baseAd   广告对象，包含广告详情
     * @return         创建并配置好的SplashView描述对象
     */
    private static BaseSplashAdView createSmallImageView(Context context, BaseAd baseAd) {
        boolean isVertical = baseAd.getOrientation() == ORIENTATION_VERTICAL;
        int creativeTemplateId = baseAd.getCreativeTemplateId();
        // Logs the boolean orientation and the template id, the two inputs of the choice below.
        Logger2.hnadsa("SplashViewFactory", (Object) ("Creating small image view - orientation: " + isVertical +
                ", creativeTemplateId: " + creativeTemplateId));

        // 根据创意模板ID和屏幕方向选择相应的图片视图
        if (creativeTemplateId == TEMPLATE_HORIZONTAL_IMAGE) {
            // Template 3 gives a horizontal-image view: with orientation 0 the vertical-screen
            // variant, otherwise the horizontal-screen one.
            return isVertical ? new VerticalScreenHorizontalImageView(context) :
                    new HorizontalScreenHorizontalImageView(context);
        } else if (creativeTemplateId == TEMPLATE_SQUARE_DIAGRAM) {
            // Template 2 works the same way, e.g. orientation 1 gives
            // HorizontalScreenSquareDiagramView; any other template id, such as 5, falls through
            // to the fallback.
            return isVertical ? new VerticalScreenSquareDiagramView(context) :
                    new HorizontalScreenSquareDiagramView(context);
        }
        // 如果没有匹配的模板，使用默认实现
        return createFallbackView(context, baseAd);
    }
}
