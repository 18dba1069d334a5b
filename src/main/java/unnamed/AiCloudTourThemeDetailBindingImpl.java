package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding;

/**
 * Binding for a layout that declares no variables. Every view reference is filled once in the
 * constructor, and executing the bindings only resets the dirty state.
 */
public class AiCloudTourThemeDetailBindingImpl extends ActivityAiCloudTourThemeDetailBinding  {

    // maps view ids to their index in the bindings array
    @Nullable
    private static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first execution
     * clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is left for the root view, so table indices run from 1 to 47.
        viewIdIndices.put(2131364131, 1);
        viewIdIndices.put(2131362704, 2);
        viewIdIndices.put(2131363978, 3);
        viewIdIndices.put(2131363773, 4);
        viewIdIndices.put(2131364080, 5);
        viewIdIndices.put(2131365401, 6);
        viewIdIndices.put(2131365402, 7);
        viewIdIndices.put(2131365403, 8);
        viewIdIndices.put(2131364710, 9);
        viewIdIndices.put(2131363990, 10);
        viewIdIndices.put(2131363787, 11);
        viewIdIndices.put(2131365680, 12);
        viewIdIndices.put(2131365241, 13);
        viewIdIndices.put(2131362370, 14);
        viewIdIndices.put(2131365223, 15);
        viewIdIndices.put(2131362238, 16);
        viewIdIndices.put(2131365606, 17);
        viewIdIndices.put(2131363996, 18);
        viewIdIndices.put(2131365448, 19);
        viewIdIndices.put(2131365446, 20);
        viewIdIndices.put(2131363043, 21);
        viewIdIndices.put(2131364026, 22);
        viewIdIndices.put(2131365513, 23);
        viewIdIndices.put(2131362608, 24);
        viewIdIndices.put(2131363829, 25);
        viewIdIndices.put(2131362472, 26);
        viewIdIndices.put(2131365685, 27);
        viewIdIndices.put(2131362377, 28);
        viewIdIndices.put(2131362371, 29);
        viewIdIndices.put(2131365150, 30);
        viewIdIndices.put(2131362422, 31);
        viewIdIndices.put(2131362458, 32);
        viewIdIndices.put(2131362428, 33);
        viewIdIndices.put(2131362426, 34);
        viewIdIndices.put(2131362470, 35);
        viewIdIndices.put(2131362414, 36);
        viewIdIndices.put(2131362412, 37);
        viewIdIndices.put(2131362374, 38);
        viewIdIndices.put(2131365319, 39);
        viewIdIndices.put(2131363763, 40);
        viewIdIndices.put(2131364706, 41);
        viewIdIndices.put(2131363117, 42);
        viewIdIndices.put(2131363992, 43);
        viewIdIndices.put(2131364707, 44);
        viewIdIndices.put(2131363781, 45);
        viewIdIndices.put(2131363761, 46);
        viewIdIndices.put(2131365498, 47);
    }



    public AiCloudTourThemeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 slots cover the root at index 0 plus the indices 1 to 47 from the table. A larger
        // index added to the table needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, null, viewIdIndices ));
    }

    private AiCloudTourThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these arguments must match the superclass constructor. Each cast throws
        // ClassCastException if the view type at that index in the layout changes.
        super(bindingComponent, root
                , (com.hihonor.android.thememanager.entity.preview.OvalDotIndicator) bindings[16]
                , (android.view.View) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.RelativeLayout) bindings[28]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[37]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[36]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[34]
                , (com.hihonor.android.thememanager.entity.ProgressButton) bindings[33]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[32]
                , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[35]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[21]
                , (android.widget.FrameLayout) bindings[42]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[46]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[40]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[4]
                , (com.hihonor.android.thememanager.aimagic.widget.NoClickableRoundImageView) bindings[45]
                , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
                , (android.widget.FrameLayout) bindings[15]
                , (android.view.View) bindings[13]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[8]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[19]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[47]
                , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[23]
                , (android.widget.RelativeLayout) bindings[17]
                , (com.hihonor.android.thememanager.entity.preview.GalleryPreviewView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                );
        // Clears the tag left on the root view so it no longer carries the binding marker.
        this.cloudTourThemeSheets.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1, replacing the initial all-bits value, so a first pass over the
        // bindings is still pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are read and written under the instance lock, so invalidation and execution on
        // different threads see a consistent value.
        synchronized(this) {
            dirtyFlags = 1;
        }
        p();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, so the value is discarded.
        return true;
    }

    @Override
    protected final boolean o(int localFieldId, int fieldId, Object object) {
        // Always false, so a field change never marks this binding dirty.
        return false;
    }

    // nothing to bind; only clears the dirty flags
    @Override
    protected final void j() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
