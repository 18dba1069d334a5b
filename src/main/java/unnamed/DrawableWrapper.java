package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drawable封装类
 * 支撑对统一Drawable的操作
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * The wrapped drawable. Drawing, sizing, state and tint calls on this wrapper are forwarded to
     * it, and it reports invalidation and scheduling back through this wrapper as its callback.
     */
    private Drawable drawable;

    /**
     * 构造
     * @param drawable 传入的Drawable
     */
    public DrawableWrapper(Drawable drawable) {
        // Going through setDrawable registers this wrapper as the inner drawable's callback, so
        // its invalidations and animation frames reach whoever hosts the wrapper.
        setDrawable(drawable);
    }


    /**
     * 绘图
     * @param canvas 画布
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        drawable.draw(canvas);
    }

    /**
     * 获取可改变的配置
     * @return 配置
     */
    @Override
    public int getChangingConfigurations() {
        return drawable.getChangingConfigurations();
    }

    /**
     * 获取当前Drawable
     * @return Drawable
     */
    @Override
    public Drawable getCurrent() {
        // Returns the inner drawable's current drawable, not this wrapper, so callers get the
        // inner one's active child.
        return drawable.getCurrent();
    }

    /**
     * 获取原始Drawable
     * @return Drawable
     */
    @Nullable
    public Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * 获取相应Drawable的相对高
     * @return 高度
     */
    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * 获取相应Drawable的相对宽
     * @return 宽度
     */
    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    /**
     * 获取最小高度
     * @return 高度
     */
    @Override
    public int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    /**
     * 获取最小宽度
     * @return 宽度
     */
    @Override
    public int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    /**
     * 获取Drawable的半透程度
     * @return 不透明度
     */
    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    /**
     * 获取填充的尺寸
     * @param padding Rect填充
     * @return 布尔值
     */
    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    /**
     * 获取状态
     * @return 状态
     */
    @Override
    public int[] getState() {
        return drawable.getState();
    }

    /**
     * 获得透明度区域
     * @return 区域
     */
    @Override
    public Region getTransparentRegion() {
        return drawable.getTransparentRegion();
    }

    /**
     * 使Drawable无效化
     * @param who 让谁无效化
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        // The host only knows the wrapper, so an inner invalidation is re-raised as the wrapper's
        // own. The who argument is ignored.
        invalidateSelf();
    }

    /**
     * 是否自动镜像模式
     * @return 布尔值
     */
    @Override
    public boolean isAutoMirrored() {
        return DrawableCompatUtils.isAutoMirrored(drawable);
    }

    /**
     * 外观是否随状态变化
     * @return 布尔值
     */
    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    /**
     * 不需要过渡动画，立即跳到目标状态
     */
    @Override
    public void jumpToCurrentState() {
        drawable.jumpToCurrentState();
    }

    /**
     * 重置边界区域
     * @param bounds 新的区域
     */
    @Override
    protected final void onBoundsChange(Rect bounds) {
        // Keeps the inner bounds equal to the wrapper's. It is final so subclasses cannot break
        // that sync.
        drawable.setBounds(bounds);
    }

    /**
     * 设置Drawable的等级
     * @param level Drawable等级
     * @return 布尔值
     */
    @Override
    protected final boolean onLevelChange(int level) {
        // The returned flag is the inner drawable's answer, which decides whether the framework
        // redraws after a level change.
        return drawable.setLevel(level);
    }

    /**
     * 安排一个任务在指定时间运行
     * @param who 谁
     * @param what 做什么
     * @param when 执行时间
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Forwards the inner drawable's animation frames to this wrapper's own callback. The who
        // argument is ignored.
        scheduleSelf(what, when);
    }

    /**
     * 设置Drawable的额外透明度
     * @param alpha 透明度级别
     */
    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    /**
     * 设置镜像模式
     * @param mirrored 是否镜像模式
     */
    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompatUtils.setAutoMirrored(drawable, mirrored);
    }

    /**
     * 设置配置变化
     * @param configs 配置变化
     */
    @Override
    public void setChangingConfigurations(int configs) {
        drawable.setChangingConfigurations(configs);
    }

    /**
     * 设置颜色滤镜
     * @param colorFilter 滤镜
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    /**
     * 设置图像是否抖动
     * @param dither 是否抖动
     */
    @Override
    public void setDither(boolean dither) {
        drawable.setDither(dither);
    }

    /**
     * 设置Drawable
     * @param drawable 可以封装的Drawable
     */
    public void setDrawable(@Nullable Drawable drawable) {
        // Detach the old drawable first, so that after replacement it no longer invalidates or
        // schedules through this wrapper.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }

        this.drawable = drawable;

        // Passing null only detaches. The other methods forward without a check, so a drawable
        // must be set before they run.
        if (this.drawable != null) {
            drawable.setCallback(this);
        }

    }

    /**
     * 设置bitmap过滤
     * @param filter 是否过滤bitmap
     */
    @Override
    public void setFilterBitmap(boolean filter) {
        drawable.setFilterBitmap(filter);
    }

    /**
     * 设置Drawable的热点
     * @param x 起始横坐标
     * @param y 起始纵坐标
     */
    @Override
    public void setHotspot(float x, float y) {
        DrawableCompatUtils.setHotspot(drawable, x, y);
    }

    /**
     * 设置热点区域
     * @param left 起始横坐标
     * @param top 起始纵坐标
     * @param right 终止横坐标
     * @param bottom 终止纵坐标
     */
    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompatUtils.setHotspotBounds(drawable, left, top, right, bottom);
    }

    /**
     * 重置Drawable的本层状态
     * @param state 状态
     * @return 布尔值
     */
    @Override
    public boolean setState(int[] state) {
        // Returns whether the inner drawable changed for the new state, which tells the caller
        // whether to redraw.
        return drawable.setState(state);
    }

    /**
     * 对Drawable着色
     * @param tintColor 颜色
     */
    @Override
    public void setTint(int tintColor) {
        DrawableCompatUtils.setTint(drawable, tintColor);
    }

    /**
     * 设置颜色渲染
     * @param tint 颜色列表渲染
     */
    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompatUtils.setTintList(drawable, tint);
    }

    /**
     * 设置颜色渲染模式
     * @param tintMode 渲染模式
     */
    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompatUtils.setTintMode(drawable, tintMode);
    }

    /**
     * 设置可见性
     * @param v 可见性
     * @param restart 是否重新开始
     * @return 布尔值
     */
    @Override
    public boolean setVisible(boolean v, boolean restart) {
        final boolean changed = super.setVisible(v, restart);
        return drawable.setVisible(v, restart) || changed;
    }

    /**
     * 取消已安排的任务
     * @param who 谁
     * @param what 做什么
     */
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Pairs with scheduleDrawable. The runnable is removed from this wrapper's callback, not
        // from the inner drawable.
        unscheduleSelf(what);
    }
}
