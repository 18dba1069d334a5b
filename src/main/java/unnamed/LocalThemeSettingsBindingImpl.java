/*
 * Data-binding implementation that gathers the settings layout's views into a 43-slot array and
 * hands them to LocalThemeSettingsLayoutBinding. It declares no bound variables, so its binding
 * cycle only tracks a dirty flag. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package unnamed;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.LocalThemeSettingsLayoutBinding;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public class LocalThemeSettingsBindingImpl extends LocalThemeSettingsLayoutBinding {

    /**
     * Maps each view id to its slot in the bindings array; slots 2 to 42 come from here, and every
     * index must agree with the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 so a fresh binding counts as pending even before invalidateAll runs; 1 means
     * pending and 0 means bound.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131361879, 2);
        viewIdMap.put(2131363039, 3);
        viewIdMap.put(2131361881, 4);
        viewIdMap.put(2131362568, 5);
        viewIdMap.put(2131364569, 6);
        viewIdMap.put(2131364670, 7);
        viewIdMap.put(2131362631, 8);
        viewIdMap.put(2131364855, 9);
        viewIdMap.put(2131361831, 10);
        viewIdMap.put(2131362275, 11);
        viewIdMap.put(2131364113, 12);
        viewIdMap.put(2131364114, 13);
        viewIdMap.put(2131365651, 14);
        viewIdMap.put(2131362756, 15);
        viewIdMap.put(2131362220, 16);
        viewIdMap.put(2131362137, 17);
        viewIdMap.put(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container, 18);
        viewIdMap.put(2131365222, 19);
        viewIdMap.put(2131363563, 20);
        viewIdMap.put(2131364777, 21);
        viewIdMap.put(2131364849, 22);
        viewIdMap.put(2131362232, 23);
        viewIdMap.put(2131364701, 24);
        viewIdMap.put(2131363947, 25);
        viewIdMap.put(2131365288, 26);
        viewIdMap.put(2131365287, 27);
        viewIdMap.put(2131365041, 28);
        viewIdMap.put(2131364423, 29);
        viewIdMap.put(2131364702, 30);
        viewIdMap.put(2131363949, 31);
        viewIdMap.put(2131365292, 32);
        viewIdMap.put(2131365293, 33);
        viewIdMap.put(2131365042, 34);
        viewIdMap.put(2131361888, 35);
        viewIdMap.put(2131361885, 36);
        viewIdMap.put(2131361883, 37);
        viewIdMap.put(2131361886, 38);
        viewIdMap.put(2131361884, 39);
        viewIdMap.put(2131361887, 40);
        viewIdMap.put(2131364853, 41);
        viewIdMap.put(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_bottom_container, 42);
    }

    public LocalThemeSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // 43 is the slot count; mapBindings walks the view tree and fills slots from viewIdMap and
        // from the binding tags of views not in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, null, viewIdMap));
    }

    private LocalThemeSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Slots 0 and 1, an HnTransparentPattern and a LinearLayout, are absent from viewIdMap;
        // any index change in viewIdMap must be mirrored in this argument list, or a cast fails or
        // the wrong view is passed.
        super(bindingComponent, root, (View) bindings[10], (View) bindings[2], (View) bindings[4],
            (RelativeLayout) bindings[36], (HwSwitch) bindings[40], (HwTextView) bindings[35],
            (View) bindings[17], (View) bindings[16], (HwTextView) bindings[23], (View) bindings[11],
            (View) bindings[5], (View) bindings[8], (View) bindings[15], (View) bindings[3],
            (HnTransparentPattern) bindings[0], (HnGradientBlurTopContainer) bindings[18],
            (View) bindings[12], (View) bindings[13], (HwTextView) bindings[29],
            (LinearLayout) bindings[1], (View) bindings[6], (View) bindings[7],
            (RelativeLayout) bindings[24], (RelativeLayout) bindings[30], (HwScrollView) bindings[21],
            (ConstraintLayout) bindings[22], (HwTextView) bindings[41], (View) bindings[9],
            (HwSwitch) bindings[28], (HwSwitch) bindings[34], (View) bindings[14]);

        // Clears the tags that mapBindings used to find these two views, so they no longer carry
        // binding markers.
        transparentPattern.setTag(null);
        optionsLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * No observable fields are bound, so no change is ever handled.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object o, int i) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id and ignores the value.
        return true;
    }
}
