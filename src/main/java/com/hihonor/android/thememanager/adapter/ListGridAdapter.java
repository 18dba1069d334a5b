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

/**
 * Packs lineCount items into each list row. getCount counts rows while getItem indexes single
 * items, so getView maps a row to its items.
 */
public class ListGridAdapter<T> extends LoaderAdapter<T> {
    private boolean isChangeRingView;
    public int lineCount;

    public ListGridAdapter(Context context, int layoutId) {
        // Defaults to three items per row, unless setAdapterLineCount replaces it.
        this(context, layoutId, 3);
    }

    public ListGridAdapter(Context context, int layoutId, int lineCountHint) {
        super(context, layoutId);
        this.lineCount = 3;
        this.isChangeRingView = false;
        setAdapterLineCount(context, lineCountHint);
    }

    public ListGridAdapter(Context context, int layoutId, boolean countFromLayout) {
        super(context, layoutId);
        this.lineCount = 3;
        this.isChangeRingView = false;
        // Inflated only to count its children; the view itself is discarded.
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
        // Empty slots past the end of the data become INVISIBLE (4), not GONE, so the row keeps
        // its width.
        if (t == null) {
            view.setVisibility(4);
        } else {
            view.setVisibility(0);
        }
        view.setTag(t);
        view.setOnClickListener(this.mItemClickListener);
    }

    @Override // android.widget.Adapter, android.widget.ListAdapter
    public int getCount() {
        List<T> list = this.mDatas;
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
        List<T> list2 = this.mDatas;
        // An index past the data returns null instead of throwing. That null is how the trailing
        // slots of the last row come out empty.
        if (list2 == null || position >= size) {
            return null;
        }
        return list2.get(position);
    }

    @Override // com.hihonor.android.thememanager.adapter.LoaderAdapter, android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        View view2;
        ViewGroup viewGroup2;
        if (view == null) {
            view2 = this.mLayInflater.inflate(this.mItemLayout, (ViewGroup) null);
        } else {
            view2 = view;
        }
        if (UiHelper.checkRectPadding()) {
            if (this.isChangeRingView) {
                UiHelper.addSafePaddingForView(view2, true, false);
                UiHelper.addSafePaddingForView(view2, false, true);
            } else {
                UiHelper.addSafePaddingForView(view2, true, false);
                UiHelper.addSafePaddingForView(view2, false, false);
            }
        }
        int perLine = this.lineCount;
        if (perLine == 1) {
            T item = getItem(position);
            bindView(view2, item, position);
            AIMagicClickInfo buildFromItemInfo = AIMagicClickInfo.buildFromItemInfo(item, position);
            view2.setTag(R.id.ai_magic_click_default_info, buildFromItemInfo);
            view2.setTag(R.id.ai_magic_click_position_map_info, buildFromItemInfo);
        } else {
            // Index of the row's first item. For example, row 2 with 3 per line starts at item 6.
            int firstIndex = position * perLine;
            if (view2 instanceof ViewGroup) {
                viewGroup2 = (ViewGroup) view2;
            } else {
                viewGroup2 = null;
            }
            if (viewGroup2 != null) {
                int childCount = viewGroup2.getChildCount();
                // Slot count comes from the layout's children, while the start index uses
                // lineCount. The two must agree for each item to appear exactly once.
                for (int slot = 0; slot < childCount; slot++) {
                    int index = firstIndex + slot;
                    T item2 = getItem(index);
                    // bindView gets the row position, while the click info gets the item
                    // index.
                    bindView(viewGroup2.getChildAt(slot), item2, position);
                    AIMagicClickInfo buildFromItemInfo2 = AIMagicClickInfo.buildFromItemInfo(item2, index);
                    viewGroup2.getChildAt(slot).setTag(R.id.ai_magic_click_default_info, buildFromItemInfo2);
                    viewGroup2.getChildAt(slot).setTag(R.id.ai_magic_click_position_map_info, buildFromItemInfo2);
                }
            }
        }
        return view2;
    }

    public final void setAdapterLineCount(Context context, int count) {
        // When orientation is supported, the theme's per-line value wins over the requested count.
        if (ThemeHelper.isSupportOrientation(context)) {
            this.lineCount = ThemeHelper.getThemePerLine();
        } else {
            this.lineCount = count;
        }
    }
}
