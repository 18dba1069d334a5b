/*
 * Exposes sixteen widgets of one preview-information layout: title, subtitle, label, value, footer
 * and action texts, an expandable text, three linear containers, a frame, two recycler lists and
 * three plain text views. Static factories supply DataBindingUtil's default component and delegate
 * to deprecated overloads. Those overloads pass the shared layout constant to ViewDataBinding's
 * inflate or bind helper. The generated subclass looks up the views and hands them to the
 * protected constructor, whose parameter names partly differ from the field names they fill.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.magicui.view.ExpandableTextViewNew;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Data binding for the preview info layout.
 */
public abstract class PreviewInfoQBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView actionText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    /**
     * A custom expandable text widget from the app's view package, fed by the constructor
     * parameter named text.
     */
    @NonNull
    public final ExpandableTextViewNew expandableText;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * One of two RecyclerViews here; imageList and tagList share a type, so only their names tell
     * them apart.
     */
    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final HwTextView labelText;

    @NonNull
    public final LinearLayout labelContainer;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final RecyclerView tagList;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView footerText;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final HwTextView valueText;

    /**
     * Several parameters share a type: six HwTextViews, three LinearLayouts, two RecyclerViews and
     * three TextViews. A subclass that swapped two of them would compile but wire the wrong widget
     * to a field, so the order here must match the subclass exactly.
     */
    protected PreviewInfoQBinding(
        Object _bindingComponent, View _root, LinearLayout titleContainer,
        HwTextView title, HwTextView subtitle, ExpandableTextViewNew text,
        FrameLayout frameContainer, HwTextView label, HwTextView value,
        LinearLayout labelContainer, HwTextView footerText, LinearLayout footerContainer,
        HwTextView actionText, RecyclerView tagList, RecyclerView imageList,
        TextView nameText, TextView dateText, TextView countText) {
        // Zero locally observed fields are registered.
        super(_bindingComponent, _root, 0);
        this.titleContainer = titleContainer;
        // The parameters title and subtitle fill titleText and subtitleText; search by field name,
        // not parameter name, when tracing a widget.
        this.titleText = title;
        this.subtitleText = subtitle;
        this.expandableText = text;
        this.frameContainer = frameContainer;
        // The label and value parameters map to labelText and valueText.
        this.labelText = label;
        this.valueText = value;
        this.labelContainer = labelContainer;
        this.footerText = footerText;
        this.footerContainer = footerContainer;
        this.actionText = actionText;
        this.tagList = tagList;
        // The constructor receives tagList before imageList, although the fields declare imageList
        // first; assignment is by name, so declaration order does not matter.
        this.imageList = imageList;
        this.nameText = nameText;
        this.dateText = dateText;
        this.countText = countText;
    }

    @NonNull
    public static PreviewInfoQBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreviewInfoQBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewInfoQBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PreviewInfoQBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The same layout constant is used by both deprecated inflates and by bind; keep them
        // identical.
        return (PreviewInfoQBinding) ViewDataBinding.inflateInternal(inflater, 2131559593, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PreviewInfoQBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PreviewInfoQBinding) ViewDataBinding.inflateInternal(inflater, 2131559593, null, false, component);
    }

    @Deprecated
    public static PreviewInfoQBinding bind(@NonNull View view, @Nullable Object component) {
        return (PreviewInfoQBinding) ViewDataBinding.bind(component, view, 2131559593);
    }
}
