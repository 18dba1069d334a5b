/*
 * A settings row built on LinearLayout that shows a title, an optional summary, a switch and a
 * separator line, and passes each switch toggle to a PreferenceChangeListener together with this
 * row's own view id. The child views are looked up only once inflation finishes, so any setter
 * called before then does nothing, because its field is still null. bindChecked sets the switch
 * state from code without the toggle callback firing.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;

public class SwitchPreferenceView extends LinearLayout {
    /**
     * These stay null until onFinishInflate runs, which is why every public setter checks its view
     * before using it.
     */
    private TextView titleView = null;
    private TextView summaryView = null;
    private Switch switchView = null;
    private View splitLineView = null;
    private PreferenceChangeListener preferenceChangeListener = null;
    private CheckedChangeListener checkedChangeListener = null;

    public SwitchPreferenceView(Context context) {
        super(context);
    }

    public SwitchPreferenceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwitchPreferenceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Looks up the children inside this layout by id, starts the switch checked and attaches the
     * one shared inner listener; the layout must contain switcherView or setChecked throws a
     * NullPointerException.
     */
    private void initContentViews() {
        this.titleView = findViewById(R.id.title);
        this.summaryView = findViewById(R.id.summary);
        this.switchView = findViewById(R.id.switcherView);
        this.checkedChangeListener = new CheckedChangeListener();
        this.switchView.setChecked(true);
        this.switchView.setOnCheckedChangeListener(this.checkedChangeListener);
        this.splitLineView = findViewById(R.id.split_line_name_separation);
    }

    /**
     * Receives the id of the SwitchPreferenceView, not the inner switch, so one listener can tell
     * several rows apart.
     */
    public interface PreferenceChangeListener {
        void onCheckedChanged(int viewId, boolean isChecked);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        initContentViews();
    }

    public void setSplitLineVisibility(int visibility) {
        View view = this.splitLineView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * CheckedChangeListener reads this field on every toggle, so a new listener takes effect at
     * the next change, and null silences callbacks.
     */
    public void setPrefeneceChangeListener(PreferenceChangeListener listener) {
        this.preferenceChangeListener = listener;
    }

    public void bindChecked(boolean checked) {
        Switch switchView = this.switchView;
        if (switchView != null) {
            // Detach the listener so that binding the state does not report a change
            switchView.setOnCheckedChangeListener(null);
            this.switchView.setChecked(checked);
            // This is non-null whenever switchView is, because initContentViews sets both
            // together.
            CheckedChangeListener changeListener = this.checkedChangeListener;
            if (changeListener != null) {
                this.switchView.setOnCheckedChangeListener(changeListener);
            }
        }
    }

    public void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void setSummary(String summary) {
        TextView textView = this.summaryView;
        if (textView != null) {
            textView.setText(summary);
            // A null or empty summary hides the line with GONE, so the row shrinks to the title:
            // "" gives GONE, while "On" gives VISIBLE.
            if (TextUtils.isEmpty(summary)) {
                this.summaryView.setVisibility(View.GONE);
            } else {
                this.summaryView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards switch changes through the outer view's current preferenceChangeListener.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckedChangeListener() {
        }

        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (SwitchPreferenceView.this.preferenceChangeListener != null) {
                // Reports the row's id, so a row with id R sends (R, isChecked), whatever the
                // switch's own id is.
                SwitchPreferenceView.this.preferenceChangeListener.onCheckedChanged(SwitchPreferenceView.this.getId(), isChecked);
            }
        }
    }
}
