package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Frosted background of a view. A view cannot blur what lies behind it on this platform, so an
 * enabled switch lays a translucent mask colour over the view's background (light or dark by the
 * night mode, or the colour the caller sets), clipped to the blur outline when one is set.
 */
public class HnBlurSwitch implements IBlurSwitch {
    private static final int LIGHT_MASK = 0xF2F7F7F7;
    private static final int DARK_MASK = 0xF2202224;
    private static final int CONTRAST_SHADOW = 0x66000000;

    private final Context mContext;
    private final View mView;
    private final int mBlurLevel;
    private Integer mCustomMaskColor;
    private float mMaskAlpha = -1f;
    private boolean mEnabled;
    private boolean mNeedClipToOutline = true;
    private Rect mOutline;
    private float mOutlineRadius;
    private Drawable mOriginalBackground;
    private int mCrossWindowType;
    private boolean mBlurOnlyClip;
    private float mRadiusX;
    private float mRadiusY;

    public HnBlurSwitch(Context context, View view, int blurLevel) {
        mContext = context;
        mView = view;
        mBlurLevel = blurLevel;
        mRadiusX = blurLevel;
        mRadiusY = blurLevel;
    }

    /**
     * isVoidTheme tells a theme without its own blur colours; the frosted mask here is the same
     * for every theme.
     */
    public HnBlurSwitch(Context context, View view, int blurLevel, boolean isVoidTheme) {
        this(context, view, blurLevel);
    }

    /**
     * Whether the device blurs across windows (Android 12 and later, when the system allows it).
     */
    public static boolean isDeviceBlurAbilityOn(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        WindowManager wm = context.getSystemService(WindowManager.class);
        return wm != null && wm.isCrossWindowBlurEnabled();
    }

    public static boolean isDeviceBlurAbilityOn(Context context, boolean isVoidTheme) {
        return isDeviceBlurAbilityOn(context);
    }

    /**
     * Whether the system theme engine themes the package. There is no theme engine here.
     */
    public static boolean isPackageInTheme(Resources resources, String packageName) {
        return false;
    }

    @Override
    public IBlurSwitch setViewBlurEnable(boolean enable) {
        if (mView == null || enable == mEnabled) {
            return this;
        }
        mEnabled = enable;
        if (enable) {
            mOriginalBackground = mView.getBackground();
            mView.setBackground(createMask());
            applyOutline();
        } else {
            mView.setBackground(mOriginalBackground);
            mView.setClipToOutline(false);
        }
        return this;
    }

    public boolean isViewBlurEnable() {
        return mEnabled;
    }

    private int getMaskColor() {
        int color;
        if (mCustomMaskColor != null) {
            color = mCustomMaskColor;
        } else {
            int night = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            color = night == Configuration.UI_MODE_NIGHT_YES ? DARK_MASK : LIGHT_MASK;
        }
        if (mMaskAlpha >= 0f) {
            color = (color & 0x00FFFFFF) | (Math.round(mMaskAlpha * 255) << 24);
        }
        return color;
    }

    private void refresh() {
        if (mEnabled && mView != null) {
            mView.setBackground(createMask());
            applyOutline();
        }
    }

    /**
     * With blur-only-clip the mask itself takes the rounded outline, and the view's content is not
     * clipped.
     */
    private Drawable createMask() {
        if (!mBlurOnlyClip) {
            return new ColorDrawable(getMaskColor());
        }
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(getMaskColor());
        mask.setCornerRadius(mOutlineRadius);
        return mask;
    }

    public void setBlurOnlyClip(boolean onlyClip) {
        mBlurOnlyClip = onlyClip;
        refresh();
    }

    public void setBlurRadius(float radiusX, float radiusY) {
        mRadiusX = radiusX;
        mRadiusY = radiusY;
    }

    private void applyOutline() {
        if (mOutline == null || !mNeedClipToOutline || mBlurOnlyClip) {
            if (mBlurOnlyClip) {
                mView.setClipToOutline(false);
            }
            return;
        }
        final Rect bounds = new Rect(mOutline);
        final float radius = mOutlineRadius;
        mView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(bounds, radius);
            }
        });
        mView.setClipToOutline(true);
    }

    @Override
    public void setCustomizeBlurMaskColor(int color) {
        mCustomMaskColor = color;
        refresh();
    }

    @Override
    public void setBlurMaskColorAlpha(float alpha) {
        mMaskAlpha = Math.max(0f, Math.min(1f, alpha));
        refresh();
    }

    @Override
    public void setCrossWindowType(int crossType) {
        mCrossWindowType = crossType;
    }

    @Override
    public void setBlurOutLine(@NonNull Rect blurBounds) {
        mOutline = new Rect(blurBounds);
        refresh();
    }

    public void setBlurOutLine(int left, int top, int right, int bottom, float radius) {
        mOutlineRadius = radius;
        setBlurOutLine(new Rect(left, top, right, bottom));
    }

    public void setNeedClipToOutLine(boolean needClip) {
        mNeedClipToOutline = needClip;
    }

    /** The blur radius: the switch's level on both axes until setBlurRadius changes it. */
    public float getRadiusX() {
        return mRadiusX;
    }

    public float getRadiusY() {
        return mRadiusY;
    }

    /**
     * Keeps a text readable over the frosted background: a soft shadow behind it while enhanced.
     */
    public void setColorContrastEnhance(View view, boolean enhance) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (enhance) {
                textView.setShadowLayer(2f, 0f, 1f, CONTRAST_SHADOW);
            } else {
                textView.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            }
        }
    }
}
