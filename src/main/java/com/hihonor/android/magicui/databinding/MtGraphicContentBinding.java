/*
 * Exposes the title, LinearLayout and text view of R.layout.mt_graphic_content through a typed
 * binding. A binding comes from bind on an existing view or inflate on a new one. Both pass this
 * layout id to ViewDataBinding and cast the result, using the default DataBindingComponent unless
 * a deprecated overload gets another.
 */
package com.hihonor.android.magicui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;


/**
 * Typed holder for R.layout.mt_graphic_content, with a title, a LinearLayout and a text view.
 */
public abstract class MtGraphicContentBinding extends ViewDataBinding {
    /**
     * Final text view set first in the constructor; its content is left to the caller.
     */
    @NonNull
    public final HwTextView graphicTitle;
    /**
     * The container between the title and the text; declared as LinearLayout, so callers can add
     * child views to it directly.
     */
    @NonNull
    public final LinearLayout graphicLayout;
    /**
     * Second HwTextView; only its constructor position separates it from graphicTitle.
     */
    @NonNull
    public final HwTextView graphicText;

    /**
     * Binds a view already inflated from mt_graphic_content, with the default component.
     */
    public static MtGraphicContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing a parent without attaching gives the root proper layout params while the caller
     * decides when to add it.
     */
    @NonNull
    public static MtGraphicContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MtGraphicContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Unchecked cast; a different binding class would fail with ClassCastException.
        return (MtGraphicContentBinding) ViewDataBinding.bind(component, view, R.layout.mt_graphic_content);
    }

    @Deprecated
    @NonNull
    public static MtGraphicContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent, @Nullable Object component) {
        // Shared inflation path with this layout id and the given component.
        return (MtGraphicContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_content, viewGroup, attachToParent, component);
    }

    @NonNull
    public static MtGraphicContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Parentless inflation; the returned root is detached.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MtGraphicContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Same as passing null and false to the four-argument overload.
        return (MtGraphicContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mt_graphic_content, null, false, component);
    }

    /**
     * graphicTitle and graphicText are both HwTextView, so swapping them compiles but mislabels
     * the fields; the title comes first and the text last.
     */
    protected MtGraphicContentBinding(Object dataBindingComponent, View view, HwTextView graphicTitle,
            LinearLayout linearLayout, HwTextView graphicText) {
        // Zero observed local fields in the base class.
        super(dataBindingComponent, view, 0);
        this.graphicTitle = graphicTitle;
        this.graphicLayout = linearLayout;
        this.graphicText = graphicText;
    }
}
