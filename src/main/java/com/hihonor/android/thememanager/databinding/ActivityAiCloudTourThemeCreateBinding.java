/*
 * Gives typed access to the forty views of a layout. These include an app bar and toolbar, two
 * RecyclerViews, a horizontal gallery, an HwBottomSheet, a dialog container, two progress bars, an
 * error view with a reload button, and many text and image views. The bind and inflate overloads
 * supply the default component, hand one fixed layout id to ViewDataBinding and cast to this
 * abstract type. The mapper's concrete subclass passes every view through the protected
 * constructor, which assigns each to a final field in the same order. No view is configured here;
 * callers set adapters, texts, visibility and listeners.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;

/**
 * Largest binding here, with twenty-four views. The fields carry the names the creation screen
 * reads (AIMagicThemeCreateActivity); the impl's VIEW_IDS confirm main_content, ll_img_upload_tips,
 * ll_net_fail, minibar, ll_template_hor, ll_template_ver and v_sheet_block.
 */
public abstract class ActivityAiCloudTourThemeCreateBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout appbar;

    @NonNull
    public final FrameLayout bottomDialog;

    /**
     * This field is typed only as View, so callers must cast it before using any subclass method,
     * and nothing here checks that cast.
     */
    @NonNull
    public final View bottomDialogContent;

    @NonNull
    public final ConstraintLayout container;

    /**
     * secondView, bottomDialogContent, vSheetBlock and sheetHandle are all plain Views. Each is
     * matched to its layout view only by constructor position.
     */
    @NonNull
    public final View secondView;

    @NonNull
    public final FrameLayout secondFrameLayout;

    @NonNull
    public final FrameLayout flImgUpload;

    @NonNull
    public final ImageView ivImgUpload;

    /**
     * imgLoading and templateLoading are the two ProgressBars and sit far apart in the argument
     * list. Swapping them at a call site compiles and points each field at the other bar.
     */
    @NonNull
    public final ProgressBar imgLoading;

    @NonNull
    public final HwImageView ivThumb;

    /**
     * This field is typed as an HwButton, not a layout container, so only button and view methods
     * are available on it.
     */
    @NonNull
    public final HwButton llBottom;

    @NonNull
    public final LinearLayout uploadTip;

    @NonNull
    public final LinearLayout netErrorView;

    /**
     * llTemplateHor and llTemplateVer are adjacent LinearLayouts, and rvTemplates and
     * rvTemplatesHor are adjacent RecyclerViews. A swapped pair in either case compiles without
     * error.
     */
    @NonNull
    public final LinearLayout llTemplateHor;

    @NonNull
    public final LinearLayout llTemplateVer;

    @NonNull
    public final ConstraintLayout mainContent;

    @NonNull
    public final FrameLayout minibar;

    @NonNull
    public final RecyclerView rvTemplates;

    @NonNull
    public final RecyclerView rvTemplatesHor;

    @NonNull
    public final HwBottomSheet slidingLayout;

    @NonNull
    public final ThemeToolBar toolbar;

    @NonNull
    public final HwTextView tvSubtitle;

    @NonNull
    public final HwTextView tvTitle;

    @NonNull
    public final View vSheetBlock;

    @NonNull
    public final ProgressBar templateLoading;

    /**
     * The gallery type comes from the entity package, so this binding depends on that class as
     * well as on the uikit widgets.
     */
    @NonNull
    public final DetailHorizontalGallery gallery;

    @NonNull
    public final LinearLayout referenceAdviceLayout;

    @NonNull
    public final HwTextView referenceTips;

    /**
     * HwTextView is the most repeated parameter type, with nine fields: these five in a row plus
     * tvSubtitle, tvTitle, tvUploadTitle and tvUploadDesc. Each text field depends on its exact
     * slot.
     */
    @NonNull
    public final HwTextView tvDialogAction;

    @NonNull
    public final HwTextView tvDialogTitle;

    @NonNull
    public final HwTextView tvFreeLimit;

    @NonNull
    public final HwTextView tvStartExperience;

    @NonNull
    public final FrameLayout uploadPreviewLayout;

    /**
     * btnReload and llBottom are the two HwButton fields.
     */
    @NonNull
    public final HwButton btnReload;

    @NonNull
    public final HwImageView ivDeleteImage;

    @NonNull
    public final HwImageView ivCloseDialog;

    @NonNull
    public final HwTextView tvUploadTitle;

    @NonNull
    public final HwTextView tvUploadDesc;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View sheetHandle;

    public static ActivityAiCloudTourThemeCreateBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAiCloudTourThemeCreateBinding bind(@NonNull View root, @Nullable Object component) {
        return (ActivityAiCloudTourThemeCreateBinding) ViewDataBinding.bind(component, root, 2131558447);
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout id here must equal the one in bind and in the other inflate overload. All
        // three casts rely on the mapper returning this class for that id.
        return (ActivityAiCloudTourThemeCreateBinding) ViewDataBinding.inflateInternal(inflater, 2131558447, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudTourThemeCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityAiCloudTourThemeCreateBinding) ViewDataBinding.inflateInternal(inflater, 2131558447, null, false, component);
    }

    /**
     * The positional views. Reordering views of one type still compiles, so this order has to
     * match every caller.
     */
    protected ActivityAiCloudTourThemeCreateBinding(Object component, View root, LinearLayout appbar,
            FrameLayout bottomDialog, View bottomDialogContent, ConstraintLayout container, View secondView, FrameLayout secondFrameLayout,
            FrameLayout flImgUpload, ImageView ivImgUpload, ProgressBar imgLoading, HwImageView ivThumb, HwButton llBottom,
            LinearLayout uploadTip, LinearLayout netErrorView, LinearLayout llTemplateHor, LinearLayout llTemplateVer,
            ConstraintLayout mainContent, FrameLayout minibar, RecyclerView rvTemplates, RecyclerView rvTemplatesHor,
            HwBottomSheet slidingLayout, ThemeToolBar toolbar, HwTextView tvSubtitle, HwTextView tvTitle, View vSheetBlock, ProgressBar templateLoading, DetailHorizontalGallery gallery, LinearLayout referenceAdviceLayout, HwTextView referenceTips, HwTextView tvDialogAction, HwTextView tvDialogTitle, HwTextView tvFreeLimit, HwTextView tvStartExperience, FrameLayout uploadPreviewLayout, HwButton btnReload, HwImageView ivDeleteImage, HwImageView ivCloseDialog, HwTextView tvUploadTitle, HwTextView tvUploadDesc, LinearLayout contentLayout, View sheetHandle) {
        // Zero local fields, so the binding never refreshes any of these views itself. Each view
        // changes only through code holding its reference.
        super(component, root, 0);
        this.appbar = appbar;
        this.bottomDialog = bottomDialog;
        this.bottomDialogContent = bottomDialogContent;
        this.container = container;
        this.secondView = secondView;
        this.secondFrameLayout = secondFrameLayout;
        this.flImgUpload = flImgUpload;
        this.ivImgUpload = ivImgUpload;
        this.imgLoading = imgLoading;
        this.ivThumb = ivThumb;
        this.llBottom = llBottom;
        this.uploadTip = uploadTip;
        this.netErrorView = netErrorView;
        this.llTemplateHor = llTemplateHor;
        this.llTemplateVer = llTemplateVer;
        this.mainContent = mainContent;
        this.minibar = minibar;
        this.rvTemplates = rvTemplates;
        this.rvTemplatesHor = rvTemplatesHor;
        this.slidingLayout = slidingLayout;
        this.toolbar = toolbar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.vSheetBlock = vSheetBlock;
        this.templateLoading = templateLoading;
        this.gallery = gallery;
        this.referenceAdviceLayout = referenceAdviceLayout;
        this.referenceTips = referenceTips;
        this.tvDialogAction = tvDialogAction;
        this.tvDialogTitle = tvDialogTitle;
        this.tvFreeLimit = tvFreeLimit;
        this.tvStartExperience = tvStartExperience;
        this.uploadPreviewLayout = uploadPreviewLayout;
        this.btnReload = btnReload;
        this.ivDeleteImage = ivDeleteImage;
        this.ivCloseDialog = ivCloseDialog;
        this.tvUploadTitle = tvUploadTitle;
        this.tvUploadDesc = tvUploadDesc;
        this.contentLayout = contentLayout;
        // Each assignment copies the parameter of the same name. A field added to the parameter
        // list needs its assignment here too, because a final field left unassigned will not
        // compile.
        this.sheetHandle = sheetHandle;
    }
}
