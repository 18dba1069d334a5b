/*
 * Follow indicator that starts fully transparent and can be given a transparency style. The first
 * call to setViewStyleWithScenes with a type other than the current one creates a
 * ViewStyleMediator from a JSON style file and a FollowIndicatorRepoCreator, then creates
 * viewStyle from it. After that, each layout pass sends the view bounds, a half-height corner
 * radius and a shape to the style. Touch events and color mode changes are also forwarded to the
 * style. Until the style exists, these callbacks fall back to plain LinearLayout behaviour.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hwbottomnavigationview.widget.HnBottomNaviUtils;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material.FollowIndicatorRepoCreator;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleFactory;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.view.IStylable;

/**
 * 跟随指示器，支持透明风格。
 */
public class HnFollowIndicator extends BaseIndicatorView implements IStylable {
    private static final String LOG_TAG = "HnFollowIndicator";
    private static final String STYLE_CONFIG_FILE = "transparency_high_grade_follow_indicator.json";

    /**
     * Starts at NORMAL, so a first setViewStyleWithScenes call with NORMAL returns early and
     * creates no style.
     */
    private StyleType styleType = StyleType.NORMAL;

    // 透明风格
    private AbsViewStyle viewStyle;

    private IViewStyleMediator styleMediator;

    public HnFollowIndicator(Context context) {
        this(context, null);
    }

    public HnFollowIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnFollowIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnFollowIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The view is invisible at construction and stays so until setAlphaToOne is called
        // elsewhere.
        setAlphaToZero();
    }

    private boolean isLandDirection() {
        return HnBottomNaviUtils.isNeedLandDirection(getContext());
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return viewStyle;
    }

    @Override
    public void onColorModeChanged(int colorMode, float colorValue, boolean isDark, int durationMills,
        Bundle effectValues) {
        // Only colorMode 1 is acted on, and effectValues is not used. Before a style exists, the
        // call does nothing.
        if (colorMode == 1 && viewStyle != null) {
            viewStyle.setColorModeWithAnimator(isDark, colorValue, durationMills);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (viewStyle == null) {
            return;
        }
        // The style's SharedArgs object is changed in place and passed back. This runs on every
        // layout, not only when changed is true.
        AbsViewStyle.SharedArgs sharedArgsData = viewStyle.getSharedArgs();
        sharedArgsData.rect = new Rect(0, 0, getWidth(), getHeight());
        // The radius is half the height, so for a 40x40 view the shape is Circle with radius 20,
        // and for 120x40 it is G2Rect with radius 20.
        sharedArgsData.cornerRadius = getHeight() / 2.0f;
        if (getWidth() == getHeight()) {
            sharedArgsData.shape = ShapeType.Circle;
        } else {
            sharedArgsData.shape = ShapeType.G2Rect;
        }
        viewStyle.initEffects(sharedArgsData);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The style sees the event first, and the return value still comes from the normal
        // LinearLayout handling.
        if (viewStyle != null) {
            viewStyle.performDispatchTouchEvent(true, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setViewStyleType(StyleType styleType) {
        // ignore
    }

    @Override
    public void setViewStyleWithScenes(StyleType styleType, int currentDegree) {
        if (this.styleType == styleType) {
            return;
        }
        this.styleType = styleType;
        // The mediator and style are created only on the first call that changes the type. Later
        // calls update styleType alone, and viewStyle keeps the type it was created with.
        if (styleMediator == null) {
            styleMediator = new ViewStyleMediator(this, new StyleFactory(getContext()), STYLE_CONFIG_FILE);
            // The config is built before createViewStyle, so the style is created with this repo
            // creator and no degree factory.
            styleMediator.getStyleConfig()
                    // 材质repo
                    .withRepoCreator(new FollowIndicatorRepoCreator(getContext()))
                    // 维度转换
                    .withDegreeFactory(null)
                    .build();
            // 创建风格
            viewStyle = styleMediator.createViewStyle(styleType, currentDegree);
        }
    }
}
