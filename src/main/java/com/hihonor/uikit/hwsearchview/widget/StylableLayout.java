/*
 * A clickable LinearLayout that plugs a search-view element into the transparency style framework.
 * setViewStyleWithScenes leads to setViewStyleType, which builds an AbsViewStyle through a
 * ViewStyleMediator and recolors the children when the dark flag changes. On layout it passes the
 * style its bounds, a pill-shaped clip path and a shape, rebuilding only after effectsInitialized
 * is cleared by a size, configuration or style change. Color-mode callbacks, setDarkMode and
 * updateTextState walk every descendant to tint icons and text. On compat machines it also draws
 * its own pressed overlay.
 */
package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;
import com.hihonor.uikit.hwsearchview.R;
import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.annotation.EffectSupports;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;
import com.hihonor.uikit.transparency.view.IStylable;

import java.lang.reflect.Method;

/**
 * StylableLayout class for styled element of SearchView
 */
@EffectSupports({
    // Effects declared per machine tier: HIGH has four including GLOW, MID drops GLOW, LOW keeps
    // only scaling, and COMPAT lists only the dark overlay.
    @EffectSupport(
        effects = {
            ViewEffectType.MICRO_MOVEMENT, ViewEffectType.SCALING,
            ViewEffectType.DEFORMATION, ViewEffectType.GLOW,
        },
        machine = MachineType.HIGH
    ),
    @EffectSupport(
        effects = {
            ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
            ViewEffectType.MICRO_MOVEMENT
        },
        machine = MachineType.MID
    ),
    @EffectSupport(effects = {ViewEffectType.SCALING}, machine = MachineType.LOW),
    @EffectSupport(effects = {ViewEffectType.DARK_OVERLAY}, machine = MachineType.COMPAT)
})
public class StylableLayout extends LinearLayout implements IStylable  {
    private static final String TAG = "StylableLayout";
    // Matched exactly against a drawable's class name; drawables of that class are tinted by
    // reflective layer calls rather than setTintList.
    private static final String ICON_VECTOR_UTILS_CLASS =
            "com.hihonor.android.widget.HnIconVectorDrawableUtils";

    // If this layout's own id entry name equals this value, the search-view repo is used;
    // otherwise the button repo.
    private static final String SEARCH_PLATE_VIEW_NAME = "search_plate";
    // ImageViews with this id, or whose direct parent has it, take the button color pair instead
    // of pickColor.
    private static final String CLOSE_BUTTON_CONTAINER_ID = "active_button_container";
    private static final String BACK_BUTTON_CONTAINER_ID = "back_button_container";

    private AbsViewStyle viewStyle;

    // 统一维护颜色配置
    private int searchIconLight, searchIconDark;
    private int primaryLight, primaryDark;
    private int disabledLight, disabledDark;
    private int buttonLight, buttonDark;
    private int textLight, textDark;
    private int hintLight, hintDark;
    private int disabledTextLight, disabledTextDark;

    // Cleared whenever geometry or style may have changed, which forces the next onLayout to
    // rebuild the effect geometry.
    private boolean effectsInitialized = false;
    private final Rect bounds = new Rect();
    private final Path clipPath = new Path();
    // Half the view height, which turns the rounded rectangle into a pill; it stays 0 until a
    // layout with positive height.
    private float oneShotRadius = 0f;
    // Stays null until the first style or mode call; setViewStyleType treats null as a reason to
    // recolor, and updateTextState skips recoloring while it is null.
    private Boolean darkMode = null; // 颜色模式：dark 或 light
    private int sceneMode = SceneType.General.getMode();
    private StyleType styleType = null;
    // Starts at -1 with a null styleType, so the first setViewStyleWithScenes call is not skipped
    // unless it passes exactly null and -1.
    private int styleScenes = -1;
    private SearchViewRepoCreator repoCreator;
    private final IViewStyleMediator styleMediator;
    private boolean childPressed = false;
    // When true, an enabled close button uses the primary color instead of the search-icon color.
    private boolean textStateActive = false;
    private boolean compatMachine;
    // Only created on compat machines, and dispatchDraw only uses it under the same condition.
    private Paint paint;


    public StylableLayout(Context context) {
        this(context, null);
    }

    /**
     * 初始化颜色配置
     */
    private void initColors(Context context) {
        int colorPrimaryId = R.color.magic_color_primary;
        int colorPrimaryLight = ColorHelper.getUiModeColorInt(context, colorPrimaryId, true);
        int colorPrimaryDark = ColorHelper.getUiModeColorInt(context, colorPrimaryId, false);

        // Inside a theme the icon color comes from the selector resource, otherwise from the
        // tertiary color; both are resolved for light (true) and dark (false).
        int colorSearchIconId = ThemeStateHelper.isInTheme(context)
                ? R.color.hwsearchview_selector_color_search_icon : R.color.magic_color_tertiary;
        int colorSearchIconLight = ColorHelper.getUiModeColorInt(context, colorSearchIconId, true);
        int colorSearchIconDark = ColorHelper.getUiModeColorInt(context, colorSearchIconId, false);

        int colorDisabledId = R.color.magic_color_quaternary;
        int colorDisabledLight = ColorHelper.getUiModeColorInt(context, colorDisabledId, true);
        int colorDisabledDark = ColorHelper.getUiModeColorInt(context, colorDisabledId, false);

        // 初始化通用颜色
        searchIconLight = colorSearchIconLight;
        searchIconDark = colorSearchIconDark;
        primaryLight = colorPrimaryLight;
        primaryDark = colorPrimaryDark;
        disabledLight = colorDisabledLight;
        disabledDark = colorDisabledDark;

        // 初始化映射：按钮/文本等复用上述基础色
        buttonLight = colorPrimaryLight;
        buttonDark = colorPrimaryDark;
        textLight = colorPrimaryLight;
        textDark = colorPrimaryDark;
        hintLight = colorSearchIconLight;
        hintDark = colorSearchIconDark;
        disabledTextLight = colorDisabledLight;
        disabledTextDark = colorDisabledDark;
    }

    // Looks at the view's own id name and its direct parent's only; for example, an ImageView
    // inside back_button_container matches, but one nested two levels down does not.
    private boolean isButtonView(View view) {
        if (view == null) {
            return false;
        }

        String idName = getViewIdName(view);

        // simple condition
        if (CLOSE_BUTTON_CONTAINER_ID.equals(idName) ||
                BACK_BUTTON_CONTAINER_ID.equals(idName)) {
            return true;
        }

        // check parent
        if (view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            String parentName = getViewIdName(parentView);
            if (CLOSE_BUTTON_CONTAINER_ID.equals(parentName) ||
                    BACK_BUTTON_CONTAINER_ID.equals(parentName)) {
                return true;
            }
        }

        return false;
    }

    public StylableLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StylableLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setWillNotDraw(false);
        // Being clickable gives the layout a pressed state and lets it handle touches itself, so
        // dispatchTouchEvent reports them as handled and forwards them to the style.
        setClickable(true);

        styleMediator = new ViewStyleMediator(this);

        // The super constructor has already applied the android:id from the XML attributes, so the
        // id name is readable here; a layout without an id yields no_id and gets the button repo.
        boolean policy = SEARCH_PLATE_VIEW_NAME.equals(getViewIdName(this));
        repoCreator = new SearchViewRepoCreator(context, policy);

        compatMachine = MachineConfig.getInstance(getContext()).isCompatMachine();
        if (compatMachine) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ContextCompat.getColor(context, R.color.magic_clickeffic_default_color));
            paint.setStyle(Paint.Style.FILL);
        }

        initColors(context);
    }

    // The tint list is cleared first so it cannot override the per-layer colors; layers are
    // indexed from 1, so a count of 2 colors layers 1 and 2.
    private void tintIconVector(Drawable drawable, int color) {
        HnIconVectorDrawable vec = (HnIconVectorDrawable) drawable;
        vec.setTintList(null);

        int layers = vec.getIconLayerCount();
        for (int i = 1; i <= layers; i++) {
            vec.setLayerColor(color, i);
        }
    }

    private void updateCornerRadius() {
        if (bounds.height() > 0) {
            this.oneShotRadius = bounds.height() / 2.0f;
        }
    }

    // Recurses depth-first, coloring each child before descending into it, so every descendant is
    // colored and not just direct children.
    private void applyColorToChildren(ViewGroup group, float speed, int velocity, boolean isDark, int amount) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            applyColorToView(child, isDark, amount);

            if (child instanceof ViewGroup) {
                applyColorToChildren((ViewGroup) child, speed, velocity, isDark, amount);
            }
        }
    }

    // Only ImageView and TextView descendants are recolored; container views themselves are left
    // alone.
    private void applyColorToView(View view, boolean isDark, int amount) {
        if (view instanceof ImageView) {
            int color;
            if (isButtonView(view)) {
                color = isDark ? buttonLight : buttonDark;
            } else {
                boolean isCloseBtn = view.getId() == R.id.search_close_btn;
                color = pickColor(isDark, view.isEnabled(), isCloseBtn);
            }
            tintImageView((ImageView) view, color);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A disabled TextView gets the disabled color for both its text and its hint.
            if (!textView.isEnabled()) {
                int c = isDark ? disabledTextLight : disabledTextDark;
                textView.setTextColor(c);
                textView.setHintTextColor(c);
            } else {
                textView.setHintTextColor(isDark ? hintLight : hintDark);
                textView.setTextColor(isDark ? textLight : textDark);
            }
        }
    }

    // Priority is disabled first, then the close button while text is active, then the plain
    // search-icon color; a disabled close button therefore stays disabled-colored even while
    // textStateActive.
    private int pickColor(boolean isDarkMode, boolean isEnabled, boolean isClose) {
        if (!isEnabled) {
            return isDarkMode ? disabledLight : disabledDark;
        }
        if (textStateActive && isClose) {
            return isDarkMode ? primaryLight : primaryDark;
        }
        return isDarkMode ? searchIconLight : searchIconDark;
    }

    // imageview里面放的是iconvectordrawable，直接设置颜色无法改变
    // 需要调用setLayerColor设置颜色
    private void tintImageView(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return;

        // 支持包内 HnIconVectorDrawable
        if (drawable instanceof HnIconVectorDrawable) {
            // Mutating first keeps the layer color change from spreading to other users of the
            // same drawable resource.
            drawable.mutate();
            tintIconVector(drawable, color);
            imageView.invalidate();
            return;
        }

        // 支持框架 HnIconDrawable
        if (isFwkHnIconDrawable(drawable)) {
            drawable.mutate();
            tintFwkHnIcon(drawable, color);
            imageView.invalidate();
            return;
        }

        // 其他经典 Drawable 正常着色
        Drawable clone = drawable.mutate();
        // Each state's drawable is tinted on its own, so vector icons inside a selector get layer
        // colors too.
        if (clone instanceof StateListDrawable) {
            tintStateList((StateListDrawable) clone, color);
            imageView.setImageDrawable(clone);
            imageView.invalidate();
            return;
        }

        clone.setTintList(ColorStateList.valueOf(color));

        imageView.setImageDrawable(clone);
        imageView.invalidate();
    }

    // Reflectively reads getIconLayerCount and calls setLayerColor(color, index) for indexes 1 to
    // count; a null count means no layers are colored, and any exception falls back to a plain
    // tint list.
    private void tintFwkHnIcon(Drawable d, int color) {
        // 清理 tint，避免覆盖
        d.setTintList(null);

        try {
            // Step1: 获取 iconLayerCount（包装类 Integer）
            Method getCount = d.getClass().getMethod("getIconLayerCount");
            Object countObj = getCount.invoke(d);
            int layerCount = (countObj != null) ? (int) countObj : 0;

            // Step2: 获取 setLayerColor(int color, int layerIndex)
            Method setLayerColor = d.getClass().getMethod("setLayerColor",
                    int.class, int.class);

            // 对齐包内实现：layerIndex 从 1 开始
            for (int i = 1; i <= layerCount; i++) {
                setLayerColor.invoke(d, color, i);
            }
        } catch (Exception e) {
            Log.e(TAG,
                    "tintFwkHnIconByLayerColor reflect FAILED, fallback to setTintList", e);

            // 兜底逻辑
            d.setTintList(ColorStateList.valueOf(color));
        }
    }

    private boolean isFwkHnIconDrawable(Drawable drawable) {
        if (drawable == null) return false;
        // An exact class-name match, so subclasses of the framework drawable are not recognized
        // and fall through to normal tinting.
        return ICON_VECTOR_UTILS_CLASS.equals(drawable.getClass().getName());
    }

    // 逐个状态的 Drawable 着色
    private void tintStateList(StateListDrawable sld, int color) {
        // Clears the container tint so it cannot override the colors set on each state drawable.
        sld.setTintList(null);
        int count = sld.getStateCount();
        for (int i = 0; i < count; i++) {
            Drawable stateDrawable = sld.getStateDrawable(i);
            if (stateDrawable != null) {
                tintDrawable(stateDrawable, color);
            }
        }
    }

    // Returns sentinel strings for a null view or a missing id, so callers comparing against real
    // id names simply get no match.
    private String getViewIdName(View view) {
        if (view == null) {
            return "null_view";
        }

        int id = view.getId();
        if (id == View.NO_ID) {
            return "no_id";
        }

        return view.getResources().getResourceEntryName(id);
    }

    private void tintDrawable(Drawable drawable, int color) {
        drawable.mutate(); // 避免污染资源

        if (drawable instanceof HnIconVectorDrawable) {
            tintIconVector(drawable, color);
            return;
        }
        if (isFwkHnIconDrawable(drawable)) {
            tintFwkHnIcon(drawable, color);
            return;
        }

        drawable.setTintList(ColorStateList.valueOf(color));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the overlay covers them, only while this layout or a
        // reported child is pressed and onLayout has built the path.
        if (compatMachine && (isPressed() || childPressed)
                && clipPath != null && !clipPath.isEmpty()) {
            canvas.drawPath(clipPath, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // While a press is in progress the parent is asked not to intercept, so a scrolling parent
        // cannot take the gesture; UP and CANCEL release that request.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        boolean handled = super.dispatchTouchEvent(e);
        // The style sees an event only when the view hierarchy handled it.
        if (handled && viewStyle != null) {
            viewStyle.performDispatchTouchEvent(handled, e);
        }
        return handled;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // On compat machines the layout redraws on every state change, so the pressed overlay
        // appears and disappears with the press.
        if (compatMachine) {
            invalidate();
        }
    }

    public float getOneShotRadius() {
        return this.oneShotRadius;
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return this.viewStyle;
    }

    @Override
    public boolean isSupportRecursionColorChanged() {
        return false;
    }

    @Override
    public void onColorModeChanged(int type, float ratio, boolean isDark, int velocity, Bundle args) {
        // Only type 1 is handled, and only after a style exists; the animated mode change also
        // recolors every descendant.
        if (viewStyle != null && type == 1) {
            viewStyle.setColorModeWithAnimator(isDark, ratio, velocity);
            darkMode = isDark;
            applyColorToChildren(this, -1.0f, 0, isDark, 0);
            invalidate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.i(TAG, "onConfigurationChanged");
        if (viewStyle != null) {
            viewStyle.onConfigurationChanged(config);
        }
        // Forces onLayout to rebuild the effect geometry for the new configuration.
        effectsInitialized = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean boo, int l, int t, int r, int b) {
        super.onLayout(boo, l, t, r, b);
        if (viewStyle == null) {
            return;
        }
        AbsViewStyle.SharedArgs args = viewStyle.getSharedArgs();
        if (args == null) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Skips the rebuild when effects already exist and the layout did not change.
        if (effectsInitialized && !boo) {
            return;
        }

        AbsViewStyle.SharedArgs model = viewStyle.getSharedArgs();

        bounds.set(0, 0, getWidth(), getHeight());
        updateCornerRadius();
        float radius = oneShotRadius;

        model.withRect(bounds);
        model.cornerRadius = radius;

        clipPath.reset();
        // For example, 600x120 bounds give a radius of 60 and a pill-shaped G2Rect, while 120x120
        // bounds give a circle.
        clipPath.addRoundRect(new RectF(bounds), radius, radius, Path.Direction.CW);
        model.withPath(clipPath);

        if (bounds.width() == bounds.height()) {
            model.shape = ShapeType.Circle;
        } else {
            model.shape = ShapeType.G2Rect;
        }

        Log.i(TAG, "onLayout init effect: rect=" + bounds + ", radius=" + radius + ", shape=" + model.shape);
        viewStyle.initEffects(model);
        effectsInitialized = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // onLayout after a resize will rebuild the effects because this flag is now false.
        effectsInitialized = false;
        invalidate();
    }

    // Scans the child's drawable state for state_pressed and invalidates only when that result
    // flips and the machine is compat.
    public void setChildPressedState(int[] drawableState) {
        boolean child = false;
        if (drawableState != null) {
            for (int state : drawableState) {
                if (state == android.R.attr.state_pressed) {
                    child = true;
                    break;
                }
            }
        }
        if (childPressed != child) {
            childPressed = child;
            if (compatMachine) {
                invalidate();
            }
        }
    }

    // Sets the mode without animation, unlike onColorModeChanged; it does nothing before a style
    // has been created.
    public void setDarkMode(boolean isDark) {
        if (viewStyle != null) {
            viewStyle.setColorMode(isDark);
            darkMode = isDark;
            applyColorToChildren(this, -1.0f, 0, isDark, 0);
            invalidate();
        }
    }

    @Override
    public void setViewStyleType(StyleType styleType) {
        // Stays General until setViewStyleWithScenes stores a scene.
        int scenes = sceneMode;

        // The repo creator and theme color are configured before the style is created, so the new
        // style uses this layout's animator repo.
        if (styleMediator.getStyleConfig() != null) {
            styleMediator.getStyleConfig().withRepoCreator(repoCreator)
                    .withThemeColorId(R.color.magic_toolbar_bg)
                    .build();
        }

        viewStyle = styleMediator.createViewStyle(styleType, scenes);
        boolean isDark = SceneType.isDark(viewStyle.getScenes());
        effectsInitialized = false;

        // Recolors only on the first call or when the dark flag flips; for example, a stored false
        // followed by a dark style recolors, while a repeated dark style does not.
        boolean shouldAlign = darkMode == null || darkMode != isDark;
        darkMode = isDark;

        if (shouldAlign) {
            applyColorToChildren(this, -1.0f, 0, isDark, 0);
        }
        invalidate();
    }

    @Override
    public void setViewStyleWithScenes(StyleType styleType, int scenes) {
        // The same style and scenes again do not rebuild the style or reset the effects.
        if (this.styleType == styleType && styleScenes == scenes) {
            return;
        }

        this.styleType = styleType;
        this.styleScenes = scenes;
        this.sceneMode = scenes;

        setViewStyleType(styleType);
    }

    // Recolors only on a real change and once the mode is known, which switches the close button
    // between the primary and search-icon colors.
    public void updateTextState(boolean isActive) {
        if (textStateActive != isActive) {
            textStateActive = isActive;
            if (darkMode != null) {
                applyColorToChildren(this, -1.0f, 0, darkMode, 0);
            }
        }
    }
}
