/*
 * Binds one sort tag card: an image, a card and the text view that shows a second-level tag's
 * name. The constructor maps the views and marks everything dirty. setVariable or setViewModel
 * stores the tag, sets flag bit 1, notifies observers and requests a rebind. executeBindings then
 * takes the flags and clears them, and while bit 1 is set it writes the current model's name into
 * the text view. All flag reads and writes hold the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.android.thememanager.BR;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.databinding.SortSingleItemBinding;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

/**
 * Binding of layout/sort_single_item_0 that DataBinderMapperImpl creates: mapBindings finds the
 * views by id and hands them to SortSingleItemBinding's fields. The layout's one expression is the
 * tag's name, android:text="@{viewModel.secondLevelTagName}": SortAdapter sets the viewModel and the
 * cover, nothing else sets the text view.
 */
public class SortSingleItemBinding2 extends SortSingleItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the image, card and text views; slot 0 is the root.
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.text_view, 3);
    }

    /**
     * All bits set marks every binding as pending before the first execution.
     */
    private long mDirtyFlags = -1;

    public SortSingleItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SortSingleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (HwImageView) bindings[1],
                (HwCardView) bindings[2],
                (HwTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is taken. It is cast to the second-level tag, so a value of another type
        // throws ClassCastException. Any other id returns false, meaning the variable was not set.
        if (4 == variableId) {
            setViewModel((GetSortTagRspBean.TagList.SecondLevelTagList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GetSortTagRspBean.TagList.SecondLevelTagList secondLevelTagList) {
        this.viewModel = secondLevelTagList;
        synchronized (this) {
            // OR-ing keeps any bits already pending.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setViewModel that arrives during
            // execution sets bit 1 again and gets another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the check and the name come from the same object.
        GetSortTagRspBean.TagList.SecondLevelTagList model = viewModel;
        if ((dirtyFlags & 1L) != 0) {
            // A null model passes null, which empties the text view.
            TextViewBindingAdapter.setText(textView, model != null ? model.getSecondLevelTagName() : null);
        }
    }
}
