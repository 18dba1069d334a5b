/*
 * Data-binding implementation for a preview layout that binds views by id but holds no variables
 * or observed fields, so a rebind only clears its dirty flag. The constructor maps the root's
 * views into an eight-slot array, casts each slot to its view type, clears the tag on the card in
 * slot 0 and registers itself on the root. It then calls invalidateAll to mark itself dirty and
 * request a rebind. dirtyFlags is read and written only under this object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.thememanager.databinding.ViewPreviewCyberTourBinding;
import com.hihonor.android.thememanager.entity.imageExt.impl.mask.crop.MaskedCroppedThemeImage;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public class ViewPreviewCyberTourBindingImpl extends ViewPreviewCyberTourBinding {

    /**
     * Maps layout view ids to slots 1 through 7 of the array that mapBindings returns; slot 0 has
     * no entry here.
     */
    @Nullable
    private static final SparseIntArray viewIdsToIndex;

    /**
     * Starts as -1, so the binding counts as pending even before invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1;

    static {
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(2131363637, 1);
        viewIdsToIndex.put(2131363985, 2);
        viewIdsToIndex.put(2131363978, 3);
        viewIdsToIndex.put(2131363773, 4);
        viewIdsToIndex.put(2131364080, 5);
        viewIdsToIndex.put(2131365401, 6);
        viewIdsToIndex.put(2131365402, 7);
    }


    public ViewPreviewCyberTourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the seven mapped ids plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdsToIndex));
    }

    private ViewPreviewCyberTourBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] listenerDataObjects) {
        super(root_, 0, bindingComponent);

        MaskedCroppedThemeImage vppreviewCyberTourIcon = ((MaskedCroppedThemeImage)listenerDataObjects[1]);

        HwImageView vppreviewCyberTourIconForBg = ((HwImageView)listenerDataObjects[4]);

        LinearLayout vppreviewCyberTourLayouCw = ((LinearLayout)listenerDataObjects[3]);

        LinearLayout vppreviewCyberTourLayoutCover = ((LinearLayout)listenerDataObjects[2]);

        LottieAnimationView vppreviewCyberTourNavigationCbLottie = ((LottieAnimationView)listenerDataObjects[5]);

        HwTextView vppreviewCyberTourTextTitle = ((HwTextView)listenerDataObjects[6]);

        HwTextView vppreviewCyberTourTextTitleCw = ((HwTextView)listenerDataObjects[7]);

        HwCardView vppreviewCyberTourCover = ((HwCardView)listenerDataObjects[0]);
        // Clears the tag that marked this card for mapBindings.
        vppreviewCyberTourCover.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing bindings only marks the binding clean, ending
            // hasPendingBindings' true result.
            dirtyFlags = 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports success without storing the value, since this
        // binding has no variable fields.
        return true;
    }

}
