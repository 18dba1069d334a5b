/*
 * Binds a privacy-statement layout: title, content, summary and link texts, an agree checkbox,
 * agree and disagree buttons, a switch and several containers. The agree and disagree buttons are
 * each exposed under two field names that point at the same objects. Static factories supply
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads pass
 * the shared layout constant to ViewDataBinding, which creates the subclass that calls the
 * protected constructor.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Data binding for the privacy statement layout.
 */
public abstract class PrivacyStatementLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwButton agreeButton;

    /**
     * Set from the constructor parameter checkBox.
     */
    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final HwColumnLinearLayout columnLayout;

    @NonNull
    public final HwButton disagreeButton;

    /**
     * agreeButton and disagreeButton under the names the full-screen privacy dialog reads.
     */
    @NonNull
    public final HwButton privacyPositiveButton;

    @NonNull
    public final HwButton privacyNegativeButton;

    @NonNull
    public final HwTextView linkText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * A platform Switch rather than a UI-kit widget, so only the standard Switch API applies.
     */
    @NonNull
    public final Switch toggleSwitch;

    @NonNull
    public final HwTextView contentText;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView summaryText;

    /** The message-notification row (its switch is toggleSwitch); hidden for the China region. */
    @NonNull
    public final RelativeLayout rlMessageNotify;

    /**
     * agreeButton and disagreeButton are adjacent parameters of the same type; the subclass must
     * pass them in this order or the two roles are silently swapped, in both field pairs.
     */
    protected PrivacyStatementLayoutBinding(
        Object _bindingComponent, View _root, HwTextView titleText,
        HwTextView contentText, CheckBox checkBox, HwTextView linkText,
        RelativeLayout bottomLayout, HwButton agreeButton, HwButton disagreeButton,
        HwTextView summaryText, HwColumnLinearLayout columnLayout, Switch toggleSwitch,
        LinearLayout root, RelativeLayout rlMessageNotify) {
        // No locally observed fields are registered for this layout.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.contentText = contentText;
        this.agreeCheckBox = checkBox;
        this.linkText = linkText;
        this.bottomLayout = bottomLayout;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        // These two assignments copy references, not views: a listener, text or visibility set
        // through privacyPositiveButton affects agreeButton too, and the same holds for the
        // negative pair.
        this.privacyPositiveButton = agreeButton;
        this.privacyNegativeButton = disagreeButton;
        this.summaryText = summaryText;
        this.columnLayout = columnLayout;
        this.toggleSwitch = toggleSwitch;
        // The LinearLayout parameter root differs from the _root view handed to the base class; it
        // only fills rootLayout.
        this.rootLayout = root;
        this.rlMessageNotify = rlMessageNotify;
    }

    @NonNull
    public static PrivacyStatementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivacyStatementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PrivacyStatementLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrivacyStatementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout constant is shared by the other deprecated inflate and by bind; all three
        // must stay equal.
        return (PrivacyStatementLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559597, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PrivacyStatementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller adds the root to a
        // container.
        return (PrivacyStatementLayoutBinding) ViewDataBinding.inflateInternal(inflater, 2131559597, null, false, component);
    }

    @Deprecated
    public static PrivacyStatementLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PrivacyStatementLayoutBinding) ViewDataBinding.bind(component, view, 2131559597);
    }
}
