/*
 * Gives typed access to eight views of one layout, among them a GalleryPreviewView, an
 * ExpandableEndTextView and a button with an HnTransFrameLayout container. It also provides static
 * bind and inflate entry points. The short overloads add DataBindingUtil.getDefaultComponent() and
 * call the deprecated overloads that take a component, which alone call ViewDataBinding with the
 * layout id. The protected constructor assigns every final field once.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.aimagic.widget.ExpandableEndTextView;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

/**
 * Abstract; factories return the library-chosen subclass for the layout id below, cast to this
 * type.
 */
public abstract class LayoutTemplateDetailBinding extends ViewDataBinding {
    @NonNull
    public final HwButton btnDoSameStyle;

    @NonNull
    public final HnTransFrameLayout btnDoSameStyleContainer;

    @NonNull
    public final GalleryPreviewView previewGallery;

    @NonNull
    public final LinearLayout llOpperArea;

    @NonNull
    public final ExpandableEndTextView descriptionText;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwTextView priceText;

    /**
     * Requires a root inflated from this layout, because the binding is found through the layout
     * id in bind(view, component).
     */
    public static LayoutTemplateDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTemplateDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTemplateDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Layout id shared with both inflateInternal calls; keep all three equal.
        return (LayoutTemplateDetailBinding) ViewDataBinding.bind(component, view, 2131559324);
    }

    @Deprecated
    @NonNull
    public static LayoutTemplateDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overloads like this one are where a custom component can be supplied; the
        // plain overloads always pass the default one.
        return (LayoutTemplateDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559324, viewGroup, attachToRoot, component);
    }

    @NonNull
    public static LayoutTemplateDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutTemplateDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // No parent is passed, so the root's layout params stay unresolved until the caller
        // attaches it.
        return (LayoutTemplateDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131559324, null, false, component);
    }

    /**
     * Stores views by parameter position. The three trailing HwTextView arguments go to titleText,
     * subtitleText and priceText in that order, and swapping them would mislabel the views
     * silently. The 0 passed to super means no observable variables are tracked.
     */
    protected LayoutTemplateDetailBinding(Object component, View view, HwButton hwButton, HnTransFrameLayout hnTransFrameLayout, GalleryPreviewView galleryPreviewView, LinearLayout linearLayout, ExpandableEndTextView expandableEndTextView, HwTextView hwTextView, HwTextView hwTextView2, HwTextView hwTextView3) {
        super(component, view, 0);
        this.btnDoSameStyle = hwButton;
        this.btnDoSameStyleContainer = hnTransFrameLayout;
        this.previewGallery = galleryPreviewView;
        this.llOpperArea = linearLayout;
        this.descriptionText = expandableEndTextView;
        this.titleText = hwTextView;
        this.subtitleText = hwTextView2;
        this.priceText = hwTextView3;
    }
}
