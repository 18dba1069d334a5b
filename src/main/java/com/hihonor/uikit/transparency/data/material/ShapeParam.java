/*
 * Records the shape a view was last drawn with, either a rect with a corner radius and per-corner
 * radii or a Path, plus effect padding and a high-quality SDF flag. The SharedArgs constructor
 * takes a snapshot of a style's shape, and isRectChanged(SharedArgs) compares a newer style
 * against that snapshot. In the path case that check also stores the new path and its generation
 * id, so the next call compares against them; the rect case only reads the snapshot. The other
 * isRectChanged overload compares just effect padding and the SDF flag with another ShapeParam.
 */
package com.hihonor.uikit.transparency.data.material;

import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;

import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.utils.ArrayUtil;

/**
 * 形状参数
 *
 */
public class ShapeParam implements IMaterialParams {
    private float mCornerRadius = 0f;
    private float effectPadding = 0f;

    private Path mPath;
    private Rect mRect;
    /**
     * Set by the SharedArgs constructor and refreshed by isRectChanged, only on API 34 and above.
     * Otherwise it stays 0.
     */
    private int mGenerationId;
    private float[] mRadiusList;

    private boolean mHighQualitySdfEnabled = false;

    /**
     * 初始化
     */
    public ShapeParam() {
    }

    /**
     * 判断当前渲染对象的形状是否发生变化
     *
     * @param shardParams 材质样式
     * @return true：形状发生变化，false：形状未发生变化
     */
    public boolean isRectChanged(AbsViewStyle.SharedArgs shardParams) {
        // 参数为空也认为变化
        if (shardParams == null) {
            // With no shared args there is nothing to compare, so the shape is treated as changed.
            return true;
        }
        // 设置了path作为primitive，path发生改变则认为shape发生变化
        if (ShapeType.Path == shardParams.shape) {
            // 指定path
            if (mPath == null) {
                // The first path seen is stored and reported as changed.
                mPath = shardParams.path;
                return true;
            }
            // A replaced path counts as a change; mGenerationId is refreshed after each comparison.
            boolean replaced = mPath != shardParams.path;
            mPath = shardParams.path;
            // API >= 34时通过path的generationId判断path是否被修改，低版本取0
            int newGenerationId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    ? mPath.getGenerationId() : 0;
            // Example: the same Path object edited since the last call gives replaced false but a
            // new generation id on API 34 and above, so true; below API 34 both ids are 0 and only
            // a different Path object counts.
            boolean changed = replaced || newGenerationId != mGenerationId;
            mGenerationId = newGenerationId;
            return changed;
        }

        // 未设置rect时认为发生变化
        if (shardParams.rect == null) {
            // In the rect case a missing rect always counts as a change.
            return true;
        }

        // 圆角列表不一致时认为发生变化
        if (!ArrayUtil.isSameFloatArray(mRadiusList, shardParams.getRadiusList())) {
            // Per-corner radii are checked before the rect, so a radius change is reported even
            // when no rect is stored yet.
            return true;
        }

        // mRect为空时认为发生变化，否则比较rect与圆角
        if (mRect != null) {
            // The rect is compared through Rect.hashCode, which is computed from its four edges,
            // and the corner radius with an exact float compare.
            if (mRect.hashCode() != shardParams.rect.hashCode()
                    || mCornerRadius != shardParams.cornerRadius) {
                return true;
            }
            return false;
        }

        // No stored rect to compare against, so the shape counts as changed.
        return true;
    }

    /**
     * 根据共享参数初始化形状参数
     *
     * @param style 材质样式
     */
    public ShapeParam(AbsViewStyle.SharedArgs style) {
        if (style == null) {
            return;
        }
        // The rect is copied, so later edits to the style's rect show up as differences; the path
        // is kept by reference and its edits are tracked through the generation id instead.
        mRect = new Rect(style.rect);
        mPath = style.path;
        if (mPath != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 记录传入的path的mGenerationId，path修改后mGenerationId就不同，isRectChanged()里就能判断是否修改
            mGenerationId = mPath.getGenerationId();
        }
        // corner
        mCornerRadius = style.cornerRadius;
        mRadiusList = style.getRadiusList();
    }

    /**
     * Unlike the SharedArgs overload, a null argument here means no change.
     */
    public boolean isRectChanged(ShapeParam param2) {
        if (param2 == null) {
            return false;
        }

        // effect padding
        boolean boolParam =  param2.getEffectPadding() != effectPadding;
        if (boolParam) {
            return true;
        }
        boolParam = param2.isHighQualitySdfEnabled() != mHighQualitySdfEnabled;
        if (boolParam) {
            return true;
        }

        return false;
    }

    /**
     * getCornerRadius
     *
     * @return float
     */
    public float getCornerRadius() {
        return mCornerRadius;
    }

    /**
     * getEffectPadding
     *
     * @return float
     */
    public float getEffectPadding() {
        return effectPadding;
    }

    /**
     * getPath
     *
     * @return Path
     */
    public Path getPath() {
        return mPath;
    }

    /**
     * getRadiusList
     *
     * @return float[]
     */
    public float[] getRadiusList() {
        return mRadiusList;
    }

    /**
     * getRect
     *
     * @return Rect
     */
    public Rect getRect() {
        return mRect;
    }

    /**
     * isHighQualitySdfEnabled
     *
     * @return boolean
     */
    public boolean isHighQualitySdfEnabled() {
        return mHighQualitySdfEnabled;
    }

    /**
     * setCornerRadius
     *
     * @param cornerRadius 圆角
     */
    public void setCornerRadius(float cornerRadius) {
        this.mCornerRadius = cornerRadius;
    }

    /**
     * setEffectPadding
     *
     * @param effectPadding effectPadding
     */
    public void setEffectPadding(float effectPadding) {
        this.effectPadding = effectPadding;
    }

    /**
     * setHighQualitySdfEnabled
     *
     * @param highQualitySdfEnabled 是否开启高质量SDF
     */
    public void setHighQualitySdfEnabled(boolean highQualitySdfEnabled) {
        this.mHighQualitySdfEnabled = highQualitySdfEnabled;
    }

    /**
     * setPath
     *
     * @param path path
     */
    public void setPath(Path path) {
        this.mPath = path;
    }

    /**
     * setRect
     *
     * @param rect rect
     */
    public void setRect(Rect rect) {
        this.mRect = rect;
    }
}
