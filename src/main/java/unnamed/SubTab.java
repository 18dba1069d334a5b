/*
 * Model of one tab in an HnThemeSubTabWidget, holding its text, icon, tag, url, listener, content
 * description, id and position. Every constructor chains to the six-argument one, and any argument
 * it does not take is null. Position stays -1 until setPosition is called. Only then does setText
 * ask the widget to redraw that tab. select hands the tab to the widget through two calls.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;

public class SubTab {
    public static final int INVALID_POSITION = -1;
    private String contentDescription;
    private Drawable icon;
    /**
     * Starts at INVALID_POSITION; setText checks it before telling the widget to update.
     */
    private int position = -1;
    private int subTabId = -1;
    private SubTabListener callback;
    private HnThemeSubTabWidget widget;
    private CharSequence text;
    private Object tag;
    private String url;

    public SubTab(@NonNull HnThemeSubTabWidget hnThemeSubTabWidget) {
        this(hnThemeSubTabWidget, null);
    }

    public SubTab setText(int resId) {
        // The resource is resolved through the widget's context, which is why the widget is
        // required at construction.
        return setText(this.widget.getContext().getResources().getText(resId));
    }

    public SubTab(@NonNull HnThemeSubTabWidget hnThemeSubTabWidget, CharSequence text) {
        this(hnThemeSubTabWidget, text, (SubTabListener) null);
    }

    public SubTab setText(CharSequence text) {
        this.text = text;
        int currentPosition = this.position;
        // A tab with no position yet only stores the text; a placed tab asks the widget to update
        // that position.
        if (currentPosition >= 0) {
            this.widget.updateSubTab(currentPosition);
        }
        return this;
    }

    public SubTab(@NonNull HnThemeSubTabWidget hnThemeSubTabWidget, CharSequence text, SubTabListener subTabListener) {
        this(hnThemeSubTabWidget, text, subTabListener, null, null, null);
    }

    public SubTab(@NonNull HnThemeSubTabWidget hnThemeSubTabWidget, CharSequence text, Object tag) {
        this(hnThemeSubTabWidget, text, null, tag, null, null);
    }

    public SubTab(@NonNull HnThemeSubTabWidget hnThemeSubTabWidget, CharSequence text, SubTabListener subTabListener, Object tag, Drawable icon, String url) {
        this.widget = hnThemeSubTabWidget;
        this.text = text;
        this.callback = subTabListener;
        this.tag = tag;
        this.icon = icon;
        this.url = url;
    }

    public SubTabListener getCallback() {
        return this.callback;
    }

    public String getContentDescription() {
        return this.contentDescription;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getPosition() {
        return this.position;
    }

    public int getSubTabId() {
        return this.subTabId;
    }

    public Object getTag() {
        return this.tag;
    }

    public CharSequence getText() {
        return this.text;
    }

    public String getUrl() {
        return this.url;
    }

    public void select() {
        // Both widget selection calls run, in this order, on every select.
        this.widget.selectSubTab(this);
        this.widget.selectSubTabEx(this);
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    /**
     * Unlike setText, setting the icon does not notify the widget.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubTabId(int subTabId) {
        this.subTabId = subTabId;
    }

    /**
     * Returns this so setters can be chained.
     */
    public SubTab setSubTabListener(SubTabListener subTabListener) {
        this.callback = subTabListener;
        return this;
    }

    public SubTab setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
