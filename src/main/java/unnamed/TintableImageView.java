package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

/**
 * Interface indicating that an {@link android.widget.ImageView} supports tint.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TintableImageView {

    /**
     * Sets the tint list for this view.
     *
     * @param tintList 着色列表
     */
    void setSupportImageTintList(ColorStateList tintList);

    /**
     * @return 获取当前应用的着色列表
     * @see #setSupportImageTintList(ColorStateList)
     */
    ColorStateList getSupportImageTintList();

    /**
     * 设置tint模式
     *
     * @param tintMode A {@link PorterDuff.Mode} to use as the tint.
     */
    void setSupportImageTintMode(PorterDuff.Mode tintMode);

    /**
     * @return 获取当前tint模式
     * @see #setSupportImageTintMode(PorterDuff.Mode)
     */
    PorterDuff.Mode getSupportImageTintMode();
}
