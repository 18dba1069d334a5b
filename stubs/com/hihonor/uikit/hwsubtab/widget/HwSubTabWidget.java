// Stand-in for the vendor UI kit's HwSubTabWidget (com.hihonor.uikit.hwsubtab): a horizontally
// scrolling row of text tabs with a selected tab and selection listeners.
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends HorizontalScrollView {
    /** Widget-wide selection events. */
    public interface OnSubTabChangeListener {
        void onSubTabSelected(HwSubTab tab);

        void onSubTabUnselected(HwSubTab tab);

        void onSubTabReselected(HwSubTab tab);
    }

    /** The view of one tab. */
    public class SubTabView extends TextView {
        private final HwSubTab subTab;

        SubTabView(Context context, HwSubTab subTab) {
            super(context);
            this.subTab = subTab;
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad / 2, pad, pad / 2);
            setText(subTab.getText());
            setOnClickListener(v -> selectSubTab(this.subTab));
        }

        public HwSubTab getSubTab() {
            return subTab;
        }
    }

    private final LinearLayout container;
    private final List<HwSubTab> tabs = new ArrayList<>();
    private OnSubTabChangeListener listener;
    private HwSubTab selected;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public HwSubTab newSubTab(CharSequence text) {
        return new HwSubTab(this, text);
    }

    public HwSubTab newSubTab(CharSequence text, HwSubTabListener listener, Object tag) {
        return new HwSubTab(this, text, listener, tag);
    }

    public void setOnSubTabChangeListener(OnSubTabChangeListener listener) {
        this.listener = listener;
    }

    public void addSubTab(HwSubTab tab) {
        addSubTab(tab, tabs.isEmpty());
    }

    public void addSubTab(HwSubTab tab, boolean setSelected) {
        addSubTab(tab, tabs.size(), setSelected);
    }

    public void addSubTab(HwSubTab tab, int position, boolean setSelected) {
        tabs.add(position, tab);
        container.addView(new SubTabView(getContext(), tab), position,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        renumber();
        if (setSelected) {
            selectSubTab(tab);
        }
    }

    public void removeSubTabAt(int position) {
        HwSubTab tab = tabs.remove(position);
        container.removeViewAt(position);
        if (tab == selected) {
            selected = null;
        }
        renumber();
    }

    public void removeAllSubTabs() {
        tabs.clear();
        container.removeAllViews();
        selected = null;
    }

    public int getSubTabCount() {
        return tabs.size();
    }

    public HwSubTab getSubTabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public HwSubTab getSelectedSubTab() {
        return selected;
    }

    public int getSelectedSubTabPostion() {
        return selected == null ? -1 : selected.getPosition();
    }

    /** Selects the tab and tells the listeners. */
    public void selectSubTab(HwSubTab tab) {
        HwSubTab old = selected;
        if (tab != null && tab == old) {
            if (listener != null) {
                listener.onSubTabReselected(tab);
            }
            if (tab.getCallback() != null) {
                tab.getCallback().onSubTabReselected(tab, null);
            }
            return;
        }
        selected = tab;
        markSelected(tab == null ? -1 : tab.getPosition());
        if (old != null) {
            if (listener != null) {
                listener.onSubTabUnselected(old);
            }
            if (old.getCallback() != null) {
                old.getCallback().onSubTabUnselected(old, null);
            }
        }
        if (tab != null) {
            if (listener != null) {
                listener.onSubTabSelected(tab);
            }
            if (tab.getCallback() != null) {
                tab.getCallback().onSubTabSelected(tab, null);
            }
        }
    }

    /** Shows the tab at position as selected, without telling the listeners (pager sync). */
    public void setSubTabSelected(int position) {
        HwSubTab tab = getSubTabAt(position);
        if (tab != null) {
            selected = tab;
            markSelected(position);
        }
    }

    /** Follows a pager scroll: keeps the tab between position and position + 1 in view. */
    public void setSubTabScrollingOffsets(int position, float offset) {
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        android.view.View from = container.getChildAt(position);
        android.view.View to = position + 1 < container.getChildCount() ? container.getChildAt(position + 1) : from;
        int x = (int) (from.getLeft() + (to.getLeft() - from.getLeft()) * offset);
        scrollTo(Math.max(0, x - (getWidth() - from.getWidth()) / 2), 0);
    }

    void updateSubTab(HwSubTab tab) {
        int i = tabs.indexOf(tab);
        if (i >= 0) {
            ((TextView) container.getChildAt(i)).setText(tab.getText());
        }
    }

    private void renumber() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setPosition(i);
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView v = (TextView) container.getChildAt(i);
            boolean on = i == position;
            v.setSelected(on);
            v.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
