/*
 * Declares getters and setters for a view's background tint list and tint blend mode, so callers
 * can tint backgrounds through one shared contract.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface BackgroundTintable {
    // Public APIs
    public ColorStateList getSupportBackgroundTintList();

    public void setSupportBackgroundTintList(ColorStateList tintList);

    public PorterDuff.Mode getSupportBackgroundTintMode();

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode);
}
