package com.hihonor.android.thememanager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.uikit.hwsubheader.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;

/**
 * Adapter that shows its data as titled groups, one group per list row.
 *
 * @param <T> item type
 */
public class LoaderKeyAdapter<T> extends LoaderAdapter<List<T>> {
    /**
     * Index of the content container among the row's children
     **/
    public static final int DEFAULT_POS = 2;

    /**
     * One group per list row; getGroupItem returns null while this is unset or the position is at
     * or past its end.
     */
    protected List<GroupItem2<T>> mGroupDatas;

    /**
     * Read once when the adapter is created. A group with more items than this shows the "more"
     * entry.
     */
    private int lineCount = ThemeHelper.getThemePerLine();

    /**
     * LoaderKeyAdapter
     *
     * @param context context
     */
    public LoaderKeyAdapter(Context context) {
        super(context, R.layout.eim_cotainer);
    }

    /**
     * Binds every child of the content container to the matching item of the group and shows or hides
     * the blank view at the bottom of the row.
     */
    private void bindViewAndHideView(ViewGroup contentView, View view, GroupItem2<T> item, int position) {
        // The loop count comes from the container's children, not from the group size, so the
        // layout fixes how many cells are bound. Every cell shares the group's list and source.
        int num = contentView.getChildCount();
        for (int i = 0; i < num; i++) {
            Object element = CollectionUtils.getElement(item.getDatas(), i);
            ItemInfo2<T> info = new ItemInfo2<T>();
            info.setmInfo((T) element);
            info.setmDatas(item.getDatas());
            info.setmSource(item.getSource());
            bindView(contentView.getChildAt(i), info);
        }
        View bottom_blank = view.findViewById(R.id.common_block);
        // The blank view is only set for rows before the last, or when there is just one row. The
        // last of several rows keeps the visibility its recycled view already had.
        if (position < this.getCount() - 1 || this.getCount() == 1) {
            if (item.getHideBlankView()) {
                bottom_blank.setVisibility(View.GONE);
            } else {
                bottom_blank.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * bindView
     *
     * @param view view
     * @param info info
     */
    public void bindView(@NonNull View view, ItemInfo2<T> info) {
        // The tag carries the item, so the one shared click listener can tell which cell was
        // tapped.
        view.setTag(info);
        view.setOnClickListener(mItemClickListener);
    }

    /**
     * getGroupItem
     *
     * @param position position
     * @return the group at the position, or null if there is none
     */
    public GroupItem2<T> getGroupItem(int position) {
        if (mGroupDatas != null && mGroupDatas.size() > position) {
            return mGroupDatas.get(position);
        }
        return null;
    }

    /**
     * getView
     *
     * @param position    position
     * @param convertView convertView
     * @param parent      parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewGroup contentViewGroup = null;
        if (view == null) {
            if (LayoutInflater.from(getContext()).inflate(R.layout.eim_cotainer, null) instanceof ViewGroup) {
                view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.eim_cotainer, null);
            }
            // The title layout is attached to the row root, so its views are found by id from the
            // row.
            LayoutInflater.from(getContext()).inflate(R.layout.loader_adapter_title, (ViewGroup) view);
        }
        if (view instanceof ViewGroup) {
            // The content container is expected as the row's third child. If it is missing or is
            // not a ViewGroup, the title and "more" entry are still set, but no cells are bound.
            View contentView = ((ViewGroup) view).getChildAt(DEFAULT_POS);
            if (contentView instanceof ViewGroup) {
                contentViewGroup = (ViewGroup) contentView;
            }
        }
        GroupItem2<T> item = getGroupItem(position);
        if (item == null) {
            return view;
        }
        // An empty group returns before the title is set, so a recycled row keeps its previous
        // title text.
        if (item.getDatas().size() == 0 || view == null) {
            return view;
        }
        // A resource id of 0 means no title. The title is upper-cased in the default locale.
        if (item.getTextResId() != 0) {
            ((HwTextView) view.findViewById(R.id.hwsubheader_title_left)).setText(
                    view.getResources().getString(item.getTextResId()).toUpperCase(Locale.getDefault()));
        } else {
            ((HwTextView) view.findViewById(R.id.hwsubheader_title_left)).setText("");
        }
        // more items than fit on one line: show the "more" entry
        if (item.getDatas().size() > lineCount) {
            // For example, with 3 per line and 4 items the entry is made visible. It is tagged
            // with the whole group rather than an ItemInfo2, so the listener can tell the two
            // kinds of click apart by tag type.
            ConstraintLayout moreView = view.findViewById(R.id.hwsubheader_more_container);
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(mItemClickListener);
            moreView.setTag(item);
            ((HwTextView) view.findViewById(R.id.hwsubheader_more_text)).setText(
                    view.getResources().getString(R.string.theme_more).toUpperCase(Locale.getDefault()));
        } else {
            view.findViewById(R.id.hwsubheader_more_container).setVisibility(View.GONE);
        }
        if (contentViewGroup == null) {
            return view;
        }
        bindViewAndHideView(contentViewGroup, view, item, position);
        return view;
    }

    /**
     * A titled group of items
     *
     * @param <T> T
     */
    public static class GroupItem2<T> {
        /**
         * BIG_ADS_RECOMMEND
         **/
        public static final int BIG_ADS_RECOMMEND = 3;

        /**
         * SAME_THEME 8
         **/
        public static final int SAME_THEME = 8;

        /**
         * SIMILAR_THEME 9
         **/
        public static final int SIMILAR_THEME = 9;

        /**
         * GroupItem2
         *
         * @param mark mark
         */
        public GroupItem2(int mark) {
            super();
            this.itemKeyMark = mark;
        }

        /**
         * GroupItem2
         */
        public GroupItem2() {
        }

        private int itemKeyMark;

        private int source;

        private int textResId;

        private List<T> datas;

        private Bundle bundle;

        private boolean hideBlankView;

        /**
         * getHideBlankView
         *
         * @return Boolean
         */
        public boolean getHideBlankView() {
            return hideBlankView;
        }

        /**
         * setHideBlankView
         *
         * @param hideBlankView hideBlankView
         */
        public void setHideBlankView(boolean hideBlankView) {
            this.hideBlankView = hideBlankView;
        }

        /**
         * getBundle
         *
         * @return Bundle
         */
        public Bundle getBundle() {
            return bundle;
        }

        /**
         * setBundle
         *
         * @param bundle bundle
         */
        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        /**
         * getDatas
         *
         * @return List<T>
         */
        public List<T> getDatas() {
            return datas;
        }

        /**
         * setDatas
         *
         * @param datas List<T> datas
         */
        public void setDatas(List<T> datas) {
            this.datas = datas;
        }

        /**
         * getTextResId
         *
         * @return int
         */
        public int getTextResId() {
            return textResId;
        }

        /**
         * setTextResId
         *
         * @param textResId textResId
         */
        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        /**
         * getSource
         *
         * @return int
         */
        public int getSource() {
            return source;
        }

        /**
         * setSource
         *
         * @param source int source
         */
        public void setSource(int source) {
            this.source = source;
        }

        /**
         * Groups are equal when they have the same title resource.
         *
         * @param obj Object
         * @return boolean
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof GroupItem2)) {
                return false;
            }
            GroupItem2 compare = (GroupItem2) obj;
            // Only the title resource is compared, so two groups with the same title but different
            // data count as equal. hashCode follows the same rule.
            return this.textResId == compare.getTextResId();
        }

        /**
         * hashCode
         *
         * @return int
         */
        @Override
        public int hashCode() {
            return this.textResId;
        }

        /**
         * getmItemKeyMark
         *
         * @return int
         */
        public int getmItemKeyMark() {
            return itemKeyMark;
        }
    }

    /**
     * A single item of a group, together with the group's data and source
     *
     * @param <T> T
     */
    public static class ItemInfo2<T> {

        private int source;

        private List<T> datas;

        private T info;

        public List<T> getmDatas() {
            return datas;
        }
        public void setmDatas(List<T> datas) {
            this.datas = datas;
        }

        public T getmInfo() {
            return info;
        }
        public void setmInfo(T info) {
            this.info = info;
        }

        public int getmSource() {
            return source;
        }
        public void setmSource(int source) {
            this.source = source;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof ItemInfo2)) {
                return false;
            }
            ItemInfo2 compare = (ItemInfo2) obj;
            // Compares the wrapped item by reference. Equal infos give the same string in
            // hashCode, so the two methods stay consistent.
            return this.info == compare.info;
        }

        @Override
        public int hashCode() {
            return (this.info + "_").hashCode();
        }
    }

}
