/*
 * Grid-style list adapter that packs several data items into each list row: the row layout's
 * children act as slots, and getView fills slot i of row p with item p * lineCount + i. lineCount
 * comes from a hint, from the row layout's child count, or from ThemeHelper when the context
 * supports orientation changes. Slots past the data get a null item, which bindView turns into an
 * invisible placeholder. Every slot also carries AIMagicClickInfo tags keyed by its item index.
 * getCount reports rows rather than items, derived from the data size and lineCount.
 */
package com.hihonor.android.thememanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.ThemeHelper;

import java.util.List;

import unnamed.AIMagicClickInfo;
import unnamed.ErrorLogger4;
import unnamed.UiHelper;

public class ListGridAdapter<T> extends LoaderAdapter<T> {
    /**
     * Selects the last argument of the second safe-padding call in getView; all constructors shown
     * set it false.
     */
    private boolean isChangeRingView;
    /**
     * Items per row; the value 1 makes getView bind the row view itself as a single item instead
     * of iterating children.
     */
    public int lineCount;

    public ListGridAdapter(Context context, int layoutId) {
        this(context, layoutId, 3);
    }

    public ListGridAdapter(Context context, int layoutId, int lineCountHint) {
        super(context, layoutId);
        // Defaults to 3 before setAdapterLineCount, which may replace it with the hint or the
        // theme value.
        this.lineCount = 3;
        this.isChangeRingView = false;
        setAdapterLineCount(context, lineCountHint);
    }

    public ListGridAdapter(Context context, int layoutId, boolean countFromLayout) {
        super(context, layoutId);
        this.lineCount = 3;
        this.isChangeRingView = false;
        // Inflated only to count its children and then discarded; with no parent, no layout params
        // are attached.
        View inflate = LayoutInflater.from(context).inflate(layoutId, (ViewGroup) null);
        // When countFromLayout is set, the row layout's child count becomes the items per row.
        // A non-ViewGroup layout falls back to the theme setting.
        if (countFromLayout) {
            if (inflate instanceof ViewGroup) {
                this.lineCount = ((ViewGroup) inflate).getChildCount();
            } else {
                setAdapterLineCount(context, ThemeHelper.getThemePerLine());
            }
        } else {
            setAdapterLineCount(context, ThemeHelper.getThemePerLine());
        }
    }

    @Override // com.hihonor.android.thememanager.adapter.LoaderAdapter
    public void bindView(@NonNull View view, T t, int position) {
        // Empty slots past the end of the data become INVISIBLE, not GONE, so the row keeps
        // its width.
        if (t == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setTag(t);
        view.setOnClickListener(this.mItemClickListener);
    }

    @Override // android.widget.Adapter, android.widget.ListAdapter
    public int getCount() {
        List<T> list = this.mDatas;
        // A null list counts as empty, so the row count is computed from zero items.
        int size = list == null ? 0 : list.size();
        int perLine = this.lineCount;
        return ErrorLogger4.calculateRowCount(size, perLine, 1, perLine);
    }

    @Override // android.widget.Adapter
    public T getItem(int position) {
        int size;
        List<T> list = this.mDatas;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        List<T> data = this.mDatas;
        // Indexes at or past the end return null, which is how trailing grid slots become empty
        // placeholders. Here position is an item index, not a row.
        if (data == null || position >= size) {
            return null;
        }
        return data.get(position);
    }

    @Override // com.hihonor.android.thememanager.adapter.LoaderAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        ViewGroup rowGroup;
        // Reuses the recycled row when the list supplies one, so its children are rebound rather
        // than recreated.
        if (view == null) {
            rowView = this.mLayInflater.inflate(this.mItemLayout, (ViewGroup) null);
        } else {
            rowView = view;
        }
        // Safe padding is applied only when UiHelper.checkRectPadding() reports it is needed.
        if (UiHelper.checkRectPadding()) {
            if (this.isChangeRingView) {
                UiHelper.addSafePaddingForView(rowView, true, false);
                UiHelper.addSafePaddingForView(rowView, false, true);
            } else {
                UiHelper.addSafePaddingForView(rowView, true, false);
                UiHelper.addSafePaddingForView(rowView, false, false);
            }
        }
        int perLine = this.lineCount;
        if (perLine == 1) {
            T item = getItem(position);
            bindView(rowView, item, position);
            AIMagicClickInfo buildFromItemInfo = AIMagicClickInfo.buildFromItemInfo(item, position);
            rowView.setTag(R.id.ai_magic_click_default_info, buildFromItemInfo);
            rowView.setTag(R.id.ai_magic_click_position_map_info, buildFromItemInfo);
        } else {
            // With lineCount 3, row 2 covers items 6, 7 and 8; if the list holds 7 items, slots 7
            // and 8 get null and are hidden.
            int firstIndex = position * perLine;
            // A row layout that is not a ViewGroup binds nothing when lineCount is above 1.
            if (rowView instanceof ViewGroup) {
                rowGroup = (ViewGroup) rowView;
            } else {
                rowGroup = null;
            }
            if (rowGroup != null) {
                int childCount = rowGroup.getChildCount();
                for (int slot = 0; slot < childCount; slot++) {
                    int index = firstIndex + slot;
                    T slotItem = getItem(index);
                    // bindView gets the row position, while the click info gets the item
                    // index.
                    bindView(rowGroup.getChildAt(slot), slotItem, position);
                    AIMagicClickInfo slotClickInfo = AIMagicClickInfo.buildFromItemInfo(slotItem, index);
                    rowGroup.getChildAt(slot).setTag(R.id.ai_magic_click_default_info, slotClickInfo);
                    rowGroup.getChildAt(slot).setTag(R.id.ai_magic_click_position_map_info, slotClickInfo);
                }
            }
        }
        return rowView;
    }

    public final void setAdapterLineCount(Context context, int count) {
        // Orientation-aware contexts ignore the count argument and always use the theme's per-line
        // value.
        if (ThemeHelper.isSupportOrientation(context)) {
            this.lineCount = ThemeHelper.getThemePerLine();
        } else {
            this.lineCount = count;
        }
    }
}
