/*
 * Switches an in-app gradient blur on and off for one view by passing a style and a grayscale
 * listener to that view's ITransparencyContainer. The constructor first reuses the style and
 * listener the container already holds. Only when the view has no style does it build its own: a
 * ViewStyleMediator set up with bright and dark theme colors creates the style, and a
 * GradientGrayscaleUpdateListener is created that feeds a ColorChangeDataReceiver. Both are then
 * bound back into the container, if there is one. setViewBlurEnable routes to the container's
 * openBlur or closeBlur, and the receiver, cross-window and gray-state methods forward to the
 * shared listener or style. registerColorRepo and requestColorChanged act only on the self-built
 * path, because styleMediator and colorChangeReceiver stay null otherwise.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import android.view.View;

import com.hihonor.uikit.hnblurswitch.widget.view.ITransparencyContainer;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.data.repo.creators.IGradientRepoCreator;
import com.hihonor.uikit.transparency.effect.listeners.ColorChangeDataReceiver;
import com.hihonor.uikit.transparency.effect.listeners.GradientGrayscaleUpdateListener;
import com.hihonor.uikit.transparency.effect.listeners.GrayscaleUpdateListener;
import com.hihonor.uikit.transparency.effect.material.ColorPickEffect;
import com.hihonor.uikit.transparency.style.HnGradientBlurStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.ColorHelper;

/**
 * 应用内普通毛玻璃开关。
 */
public class HnGradientBlurSwitch implements IBlurSwitch {
    private static final String TAG = "HnGradientBlurSwitch";

    /**
     * The same mode goes both to the style the mediator creates and to the self-built listener.
     */
    private final int grayscaleMode;

    /**
     * 应用内毛玻璃样式
     */
    private HnGradientBlurStyle gradientStyle;

    /**
     * 应用内毛玻璃监听了亮度变化数据的监听器
     */
    private GrayscaleUpdateListener updateListener;
    /**
     * Null when the view does not implement ITransparencyContainer; openBlur and closeBlur then do
     * nothing, so the switch only records state.
     */
    private ITransparencyContainer container;

    /**
     * 全局背景色亮度信号接收器
     */
    private ColorChangeDataReceiver colorChangeReceiver;

    /**
     * 是否支持取色
     */
    private boolean supportColorPicker;

    /**
     * 展示应用内毛玻璃效果的View
     */
    private View blurView;

    /**
     * 应用内毛玻璃调用者使用方式
     */
    private ViewStyleMediator styleMediator;
    /**
     * Starts false, so a first setViewBlurEnable(false) is skipped as a repeat and closeBlur is
     * not called.
     */
    private boolean blurEnabled;
    /**
     * Used both to create the self-built style and as the argument to the container's closeBlur.
     */
    private int subScene;

    /**
     * 构造函数，传入进行应用内毛玻璃效果的View。
     *
     * @param blurView 视图
     * @param subScene 类型
     * @param grayscaleMode 模式
     */
    public HnGradientBlurSwitch(View blurView, int subScene, int grayscaleMode) {
        this.subScene = subScene;
        this.blurView = blurView;
        this.grayscaleMode = grayscaleMode;
        // A container can already carry a style and listener; they are reused here, and a non-null
        // style skips the self-built branch below.
        if (blurView instanceof ITransparencyContainer) {
            final ITransparencyContainer container = (ITransparencyContainer) blurView;
            gradientStyle = container.getGradientStyle();
            this.container = container;
            updateListener = this.container.getUpdateListener();
        }

        // Runs for a view that is not a container, or a container without a style. For a
        // non-container, the style and listener are built but bound nowhere.
        if (this.blurView != null && gradientStyle == null) {
            supportColorPicker = ColorPickEffect.isSupportColorPicker(blurView.getContext());

            // 以下为调用者自行使用的处理过程
            styleMediator = new ViewStyleMediator(blurView);

            // 配置ColorPicker工作信息从主题取值
            int colorBright = ColorHelper
                    .getHnextUiModeColorInt(blurView.getContext(), "magic_toolbar_bg", false);
            // The same theme entry is read twice, differing only in the last flag, to give the
            // bright colour above and the dark colour here for withThemeColor.
            int colorDark = ColorHelper
                    .getHnextUiModeColorInt(blurView.getContext(), "magic_toolbar_bg", true);

            styleMediator.getStyleConfig()
                    .withThemeColor(colorBright, colorDark)
                    .build();
            // The cast relies on the mediator returning an HnGradientBlurStyle for
            // StyleType.TRANSPARENCY.
            gradientStyle = (HnGradientBlurStyle) styleMediator
                    .createGradientBlurStyle(StyleType.TRANSPARENCY, subScene, grayscaleMode);
            gradientStyle.setIsFromPattern(true);
            // The receiver is registered on the new listener so it collects the dark-mode flags
            // that requestColorChanged replays later.
            colorChangeReceiver = new ColorChangeDataReceiver();
            updateListener = new GradientGrayscaleUpdateListener(grayscaleMode);
            updateListener.addColorChangedReceiver(colorChangeReceiver);

            // Binding lets later getGradientStyle and getUpdateListener calls on this container
            // return the same objects, so another switch for the same view reuses them.
            if (this.container != null) {
                this.container.bindGradientStyle(gradientStyle);
                this.container.bindUpdateListener(updateListener);
            }
        }
    }

    private void closeBlur() {
        if (container != null) {
            container.closeBlur(blurView, subScene, gradientStyle, updateListener);
        }
    }

    /**
     * 打开毛玻璃模糊效果
     *
     */
    private void openBlur() {
        if (container == null) {
            return;
        }

        container.openBlur(blurView, gradientStyle, updateListener);
    }

    /**
     * 向当前模糊Switch中添加一个监听亮度变化的监听器
     *
     * @param callback 待添加颜色变化监听
     */
    @Override
    public void addColorChangedReceiver(IColorChangedReceiver callback) {
        if (updateListener != null) {
            updateListener.addColorChangedReceiver(callback);
        }
    }

    /**
     * 注册颜色数据仓库的创建器。
     *
     * @param repoCreator 颜色数据仓库创建器
     */
    public void registerColorRepo(IGradientRepoCreator repoCreator) {
        // Adds the creator to the same style config built in the constructor; on the reuse path
        // styleMediator is null and the call is ignored.
        if (styleMediator != null) {
            styleMediator.getStyleConfig()
                    .withRepoCreator(repoCreator)
                    .build();
        }
    }

    /**
     * 移除监听亮度变化的监听器
     *
     * @param callback 待移除的回调
     */
    @Override
    public void removeColorChangedReceiver(IColorChangedReceiver callback) {
        if (updateListener != null) {
            updateListener.removeColorChangedReceiver(callback);
        }
    }

    /**
     * 当view所在窗口属性发生改变时，通过此方法刷新加载毛玻璃效果
     */
    @Override
    public void requestColorChanged() {
        if (blurView == null || updateListener == null || colorChangeReceiver == null) {
            return;
        }
        // Replays the dark-mode flags last stored in the receiver to the listener. Index 0 gets
        // the container flag and index 1 the view flag, matching the log labels; the other
        // arguments are fixed values.
        if (ColorPickEffect.isSupportColorPickerDynamic(blurView.getContext())) {
            HnLogger.debug(TAG, "requestColorChanged, container=" + colorChangeReceiver.isDarkModeForContainer
                    + ", view=" + colorChangeReceiver.isDarkModeForView);
            updateListener.notifyViewColorChange(0, 1.0f,
                    colorChangeReceiver.isDarkModeForContainer, -2);
            updateListener.notifyViewColorChange(1, 1.0f,
                    colorChangeReceiver.isDarkModeForView, -2);
        }
    }

    /**
     * 清理灰度状态
     */
    @Override
    public void resetGrayUpdateState() {
        if (updateListener != null) {
            updateListener.resetGrayUpdateState();
        }
    }

    /**
     * 配置应用间的通信类型
     *
     * @param crossType 0-不做配置，1-发layer；2-发backdrop；3-发layer
     */
    @Override
    public void setCrossWindowType(int crossType) {
        if (gradientStyle == null) {
            return;
        }
        boolean backdrop = false;
        boolean layer = false;
        // Values 1 and 3 set only layer, and 2 sets only backdrop. 0 or any other value leaves
        // both false, which also clears an earlier setting. For example, calling with 2 and then
        // with 0 turns backdrop on and then off.
        switch (crossType) {
            case 1:
                layer = true;
                break;
            case 2:
                backdrop = true;
                break;
            case 3:
                layer = true;
                break;
            default:
                break;
        }
        gradientStyle.getSharedArgs().withLayerBackdrop(backdrop);
        gradientStyle.getSharedArgs().withLayer(layer);
    }

    /**
     * 配置View是否开启毛玻璃效果。
     *
     * @param enable true表示开启毛玻璃；false表示关闭毛玻璃
     * @return 当前对象，用于链式访问
     */
    @Override
    public IBlurSwitch setViewBlurEnable(boolean enable) {
        if (enable == blurEnabled) {
            // 跳过相同的开关设置值
            return this;
        }

        // With no view, the requested state is not recorded.
        if (blurView == null) {
            return this;
        }
        HnLogger.debug(TAG, "isBlurEnable : " + enable + " mBlurView : " + blurView);
        if (enable) {
            openBlur();
        } else {
            closeBlur();
        }
        // Recorded even when the container is null and nothing was opened or closed, so a repeat
        // of the same value is skipped afterwards.
        blurEnabled = enable;
        return this;
    }

}
