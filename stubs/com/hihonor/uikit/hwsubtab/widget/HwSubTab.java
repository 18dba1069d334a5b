// Stand-in for the vendor UI kit's HwSubTab (com.hihonor.uikit.hwsubtab): one tab of an HwSubTabWidget
// (text, tag, id, position and its own listener).
package com.hihonor.uikit.hwsubtab.widget;

public class HwSubTab {
    private final HwSubTabWidget widget;
    private CharSequence text;
    private HwSubTabListener listener;
    private Object tag;
    private int position = -1;
    private int subTabId = -1;

    public HwSubTab(HwSubTabWidget widget, CharSequence text) {
        this(widget, text, null, null);
    }

    public HwSubTab(HwSubTabWidget widget, CharSequence text, HwSubTabListener listener, Object tag) {
        this.widget = widget;
        this.text = text;
        this.listener = listener;
        this.tag = tag;
    }

    public CharSequence getText() {
        return text;
    }

    public HwSubTab setText(CharSequence text) {
        this.text = text;
        if (widget != null) {
            widget.updateSubTab(this);
        }
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public HwSubTab setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HwSubTabListener getCallback() {
        return listener;
    }

    public HwSubTab setSubTabListener(HwSubTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public int getSubTabId() {
        return subTabId;
    }

    public void setSubTabId(int id) {
        subTabId = id;
    }

    public void select() {
        if (widget != null) {
            widget.selectSubTab(this);
        }
    }
}
