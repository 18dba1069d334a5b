/*
 * A mutable holder for one menu entry: a Drawable icon or an int icon id, a title, enabled,
 * checkable and checked states, and a red-dot count. All constructors except the int-id one chain
 * down to the six-argument constructor. Defaults along the chain are not checkable, not checked
 * and a red-dot count of -1.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class MenuItem2 {
    private boolean checkable;
    private boolean checked;
    private boolean enabled;
    private Drawable icon;
    /**
     * Set only by the int constructor or setIconId; otherwise it stays 0.
     */
    private int iconId;
    /**
     * -1 whenever the constructor used does not take a count.
     */
    private int redDotAmount;
    private String title;

    /**
     * The only constructor that sets iconId. The icon stays null, checkable and checked stay
     * false, and redDotAmount is -1.
     */
    public MenuItem2(int itemId, String label, boolean isEnabled) {
        this.redDotAmount = -1;
        this.iconId = itemId;
        this.title = label;
        this.enabled = isEnabled;
    }

    public MenuItem2(String label, boolean isEnabled) {
        // Delegates with a null icon, ending in the six-argument constructor with redDotAmount -1.
        this((Drawable) null, label, isEnabled);
    }

    public MenuItem2(Drawable icon, String label, boolean isEnabled) {
        this(icon, label, isEnabled, -1);
    }

    public MenuItem2(Drawable icon, String label, boolean isEnabled, int redDotAmount) {
        this(icon, label, false, false, redDotAmount, isEnabled);
    }

    /**
     * Differs from the previous overload only in the type of the fourth argument. Here the third
     * boolean is isCheckable and the fourth is isEnabled, so new MenuItem2(d, "A", true, false) is
     * checkable and disabled.
     */
    public MenuItem2(Drawable icon, String label, boolean isCheckable, boolean isEnabled) {
        this(icon, label, isCheckable, false, isEnabled);
    }

    public MenuItem2(Drawable icon, String label, boolean isCheckable, boolean isChecked, boolean isEnabled) {
        this(icon, label, isCheckable, isChecked, -1, isEnabled);
    }

    /**
     * The end of every other constructor chain. It leaves iconId at 0.
     */
    public MenuItem2(Drawable icon, String label, boolean isCheckable, boolean isChecked, int redDotAmount, boolean isEnabled) {
        this.icon = icon;
        this.title = label;
        this.checkable = isCheckable;
        this.checked = isChecked;
        this.enabled = isEnabled;
        this.redDotAmount = redDotAmount;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconId() {
        return iconId;
    }

    public int getRedDotAmount() {
        return redDotAmount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * isEnable and setEnable read and write the enabled field.
     */
    public boolean isEnable() {
        return enabled;
    }

    public void setCheckable(boolean isCheckable) {
        checkable = isCheckable;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    public void setEnable(boolean isEnabled) {
        enabled = isEnabled;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setRedDotAmount(int redValue) {
        this.redDotAmount = redValue;
    }

    public void setTitle(String iconTitle) {
        title = iconTitle;
    }
}
