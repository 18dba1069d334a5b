/*
 * A platform Toolbar that carries the vendor's toolbar method names on top of it. The four
 * constructors pass straight to Toolbar, and getMenu returns Toolbar's own menu. The extra setters
 * do nothing, and the extra getters return fixed answers.
 */
package com.hihonor.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.eventbadge.widget.EventBadgeData;

public class HwToolbar extends Toolbar {
    /**
     * Chains to the two-argument constructor with no attribute set, so no XML attributes are
     * applied.
     */
    public HwToolbar(@NonNull Context context) {
        this(context, null);
    }

    public HwToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HwToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the fully qualified class name, the same for every instance.
     */
    public String getHonorWidgetName() {
        return HwToolbar.class.getName();
    }

    @Override
    public Menu getMenu() {
        return super.getMenu();
    }

    public void setDisplaySpinner(int index, AdapterView.OnItemSelectedListener listener) {
    }

    public void setMenuItemBadge(int menuItemId, EventBadgeData eventBadgeData) {

    }

    public void setBubbleCount(int number) {

    }

    public void setInnerAlpha(float alpha) {

    }

    /**
     * Returns null on every call, so callers must check the result before using it.
     */
    public View getIconLayout() {
        return null;
    }

    /**
     * Returns true whatever the enhance argument is.
     */
    public boolean isDoChildColorEnhance(boolean enhance) {
        return true;
    }

    /**
     * Returns false on every call.
     */
    public boolean getSplitStatus() {
        return false;
    }

    public void setViewBlurEnable(boolean enable) {
    }

    public void setMenuViewBlurEnable(boolean enable) {
    }

    public void setPositiveEnabled(boolean enabled) {
    }

    public void initIconLayout() {

    }

    public void setStartIcon(boolean startValue, Drawable drawable, View.OnClickListener listener) {

    }

    public void setEndIcon(boolean startValue, Drawable drawable, View.OnClickListener listener) {

    }

    public void setCustomTitle(View titleView) {
    }

    public void setGroupId(View view, int groupId) {
    }

    public void setImmersiveEffectEnable(boolean enable) {
    }

    /**
     * The overload with radius and flag also ignores all its arguments, like the single-flag one.
     */
    public void setImmersiveEffectEnable(boolean enable, int radius, boolean bool) {
    }

    public void setOneShotShowType(int animType) {
    }

    public void setOneShotDismissType(int animType) {
    }
}
