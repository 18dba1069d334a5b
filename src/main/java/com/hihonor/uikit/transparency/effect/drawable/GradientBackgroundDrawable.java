/*
 * Fills its bounds with either a solid color or a vertical LinearGradient, from the first
 * setGradient or setSolidColor call until clear. The gradient shader depends on the bounds, so it
 * is built in setGradient when the bounds are non-empty and rebuilt on every bounds change. Both
 * setters skip the work when called again with the values already applied, comparing against the
 * mLast fields. clear wipes those remembered values so the next call is applied.
 */
package com.hihonor.uikit.transparency.effect.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import java.util.Arrays;

/**
 * 渐变背景Drawable - 半透明效果版本
 *
 * <p>封装了 LinearGradient 创建和 Paint 对象管理，
 * 支持纯色和渐变两种模式的统一管理。</p>
 *
 * <p><b>支持的功能：</b></p>
 * <ul>
 *   <li>纯色填充（含透明度）</li>
 *   <li>线性渐变（垂直方向）</li>
 *   <li>多色渐变（支持多个颜色停靠点）</li>
 *   <li>透明色渐变（颜色和透明度渐变）</li>
 * </ul>
 */
public class GradientBackgroundDrawable extends Drawable {

    /**
     * Trans效果系统, -渐变背景Drawable
     */
    private static final String TAG = "Trans_Effects_GradientDrawable";

    /**
     * 复用的 Paint 对象，避免重复创建
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 线性渐变对象
     */
    private LinearGradient mLinearGradient;

    /**
     * 当前纯色值（可包含透明度）
     */
    private int mSolidColor = Color.TRANSPARENT;

    /**
     * 是否为渐变模式
     */
    private boolean mIsGradient = false;

    /**
     * 是否已启用渐变/纯色绘制
     */
    private boolean mGradientEnabled = false;

    // 渐变相关参数
    private int[] mGradientColors;

    /**
     * Null when the caller passed none or their length differs from the color count;
     * LinearGradient then spaces the colors evenly.
     */
    private float[] mGradientPositions;

    private int mDirection;

    // 用于缓存上一次的参数，避免重复设置
    private int[] mLastGradientColors = null;

    private float[] mLastGradientPositions = null;

    private int mLastDirection = -1;

    private int mLastSolidColor = Color.TRANSPARENT;

    private boolean mLastIsGradient = false;

    /**
     * Kept apart from the paint because draw overwrites the paint's alpha with the solid color's
     * own alpha scaled by this value.
     */
    private int mAlpha = 255;

    /**
     * 创建线性渐变对象
     *
     * @param bounds 绑定区域
     */
    private void createLinearGradient(Rect bounds) {
        float x0 = bounds.left;
        // Both ends share x = left, so the gradient is vertical. For bounds 0..100 high, direction
        // 0 gives y0=0 and y1=100 (top to bottom); any other direction gives y0=100 and y1=0.
        float y0 = mDirection == 0 ? bounds.top : bounds.bottom;
        float x1 = bounds.left; // 垂直方向
        float y1 = mDirection == 0 ? bounds.bottom : bounds.top;

        mLinearGradient = new LinearGradient(x0, y0, x1, y1, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);

        HnLogger.debug(TAG, "createLinearGradient: bounds=" + bounds + ", direction=" + mDirection);
    }

    /**
     * 判断渐变参数是否与上一次设置的相同
     */
    private boolean isSameGradientParams(int[] colors, float[] positions, int direction) {
        // Only a remembered gradient can match, so after a solid color or clear the call always
        // proceeds.
        if (!mLastIsGradient) {
            return false;
        }
        if (mLastDirection != direction) {
            return false;
        }
        // Arrays.equals compares contents against copies made when the gradient was applied, so
        // changing and re-passing the same array is still detected as new.
        if (!Arrays.equals(mLastGradientColors, colors)) {
            return false;
        }

        // 比较位置参数
        if (!Arrays.equals(mLastGradientPositions, positions)) {
            return false;
        }
        return true;
    }

    /**
     * 清空所有渐变/颜色状态，不再绘制背景（彻底重置状态，防止状态残留）
     *
     * <p>恢复为未启用绘制状态，背景会变为透明</p>
     */
    public void clear() {
        mGradientEnabled = false;
        mIsGradient = false;
        mLinearGradient = null;
        mSolidColor = Color.TRANSPARENT;
        mGradientColors = null;
        mGradientPositions = null;
        mDirection = 0;
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setShader(null);
        invalidateSelf();
        HnLogger.debug(TAG, "clear: all states reset");

        // 清空缓存状态，避免后续误判
        mLastGradientColors = null;
        mLastGradientPositions = null;
        mLastDirection = -1;
        mLastSolidColor = Color.TRANSPARENT;
        mLastIsGradient = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mGradientEnabled) {
            return;
        }
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // A gradient set while the bounds were empty has no shader yet and draws nothing until
        // onBoundsChange creates one.
        if (mIsGradient && mLinearGradient != null) {
            // 绘制渐变背景
            mPaint.setShader(mLinearGradient);
            canvas.drawRect(bounds, mPaint);
        } else if (!mIsGradient && mSolidColor != Color.TRANSPARENT) {
            // 绘制纯色背景
            mPaint.setShader(null);
            // setColor resets the paint alpha to the color's own, so the drawable alpha is applied
            // afterwards: a color alpha of 128 with setAlpha(128) draws at 128*128/255 = 64.
            mPaint.setColor(mSolidColor);
            mPaint.setAlpha(Color.alpha(mSolidColor) * mAlpha / 255);
            canvas.drawRect(bounds, mPaint);
        }
    }

    @Override
    public int getOpacity() {
        if (!mGradientEnabled) {
            return PixelFormat.TRANSPARENT;
        }

        // 有半透明色时返回 TRANSLUCENT
        if (mIsGradient && mGradientColors != null && mGradientColors.length > 0) {
            for (int color : mGradientColors) {
                // The unsigned shift isolates the alpha byte, so 0x80FFFFFF gives 0x80 and reports
                // TRANSLUCENT, while an opaque color gives 0xFF rather than a negative value.
                if ((color >>> 24) < 0xFF) {
                    return PixelFormat.TRANSLUCENT; // 有透明色
                }
            }
            return PixelFormat.OPAQUE; // 所有颜色都不透明
        } else {
            // A fully transparent solid color reports TRANSLUCENT here, not TRANSPARENT.
            return (mSolidColor >>> 24) < 0xFF ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
        }
    }

    public boolean isEnabled() {
        return mGradientEnabled;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mIsGradient && mGradientColors != null) {
            createLinearGradient(bounds);
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * 设置线性渐变参数（colors/positions/direction变化才重绘）
     *
     * <p>未启用时自动转为已启用，clear后可再次setGradient重新开启</p>
     *
     * @param colors    渐变颜色数组（最少2个）
     * @param positions 渐变位置，长度与颜色数组不一致时忽略
     * @param direction 渐变方向（0 表示从上到下，其他值表示从下到上）
     */
    public void setGradient(int[] colors, float[] positions, int direction) {
        // The same-params check runs before validation. A remembered gradient always had at least
        // two colors, so invalid input can never match it.
        if (isSameGradientParams(colors, positions, direction)) {
            HnLogger.debug(TAG, "setGradient skipped: same params");
            return;
        }

        if (colors == null || colors.length < 2) {
            HnLogger.info(TAG, "setGradient failed: invalid colors");
            return;
        }
        mIsGradient = true;
        mGradientEnabled = true; // 只要调用过setGradient，必须启用
        mGradientColors = colors;
        mGradientPositions = (positions != null && positions.length == colors.length) ? positions : null;
        mDirection = direction;

        // 清除可能存在的纯色设置
        mPaint.setColor(Color.WHITE);
        mPaint.setShader(null);

        // 立即创建渐变，使用当前绘制区域
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) {
            createLinearGradient(bounds);
        }

        invalidateSelf();

        HnLogger.debug(TAG, "setGradient: colors.length=" + colors.length + ", positions=" + (positions != null ? positions.length : "null") + ", direction=" + direction);

        // 立即更新缓存，避免后续重复设置
        mLastGradientColors = Arrays.copyOf(colors, colors.length);
        mLastGradientPositions = mGradientPositions != null ? Arrays.copyOf(mGradientPositions, mGradientPositions.length) : null;
        mLastDirection = direction;
        mLastIsGradient = true;
    }

    /**
     * 设置纯色参数（color变化才重绘）
     *
     * <p>未启用时自动转为已启用，clear后可再次setSolidColor重新开启</p>
     *
     * @param color 纯色值（可包含透明度，如 Color.TRANSPARENT 表示透明）
     */
    public void setSolidColor(int color) {
        // A repeated color is skipped only when the last call was also solid. After clear or at
        // start the remembered color is TRANSPARENT, so setSolidColor(TRANSPARENT) is skipped
        // there and drawing stays disabled; after a gradient the call always proceeds.
        if (!mLastIsGradient && mLastSolidColor == color) {
            HnLogger.debug(TAG, "setSolidColor skipped: same color");
            return;
        }
        mIsGradient = false;
        mGradientEnabled = true; // 只要调用过setSolidColor，必须启用
        mSolidColor = color;
        mPaint.setColor(color);
        mPaint.setShader(null);
        invalidateSelf();
        HnLogger.debug(TAG, "setSolidColor: color=" + String.format("#%08X", color));
        mLastSolidColor = color;
        mLastIsGradient = false;
    }
}
