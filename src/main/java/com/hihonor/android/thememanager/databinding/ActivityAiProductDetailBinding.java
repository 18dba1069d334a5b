/*
 * Gives activity code typed access to the views of another layout through public final fields, set
 * once by the protected constructor. The static bind and inflate methods pass one layout id
 * constant to ViewDataBinding and cast its result to this abstract type, so every instance is a
 * concrete subclass created there. Many field names match ActivityAiCloudTourThemeDetailBinding,
 * but some shared names have different types. Code moved between the two must check each field's
 * declared type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.thememanager.entity.ProgressButton;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.android.thememanager.entity.preview.OvalDotIndicator;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.android.thememanager.entity.ProgressButton;

/**
 * Abstract; instances come back from the static bind and inflate methods, never from new.
 */
public abstract class ActivityAiProductDetailBinding extends ViewDataBinding {
    /**
     * A plain View here, unlike the FrameLayout of the same name in the cloud tour binding.
     */
    @NonNull
    public final View backImage;

    /**
     * button32, button33, button34 and tagLayout are consecutive HwButton constructor arguments,
     * so only their order at the call site decides which view each field holds.
     */
    @NonNull
    public final HwButton button32;

    @NonNull
    public final HwButton button33;

    @NonNull
    public final HwButton button34;

    @NonNull
    public final HwButton secondaryButton;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final OvalDotIndicator dotIndicator;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A LinearLayout here, whereas the cloud tour binding's infoLayout is a ConstraintLayout.
     */
    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * One of two LottieAnimationView fields, with lotGenerateLoading.
     */
    @NonNull
    public final LottieAnimationView lottieLoading;

    @NonNull
    public final FrameLayout overlayLayout;

    /**
     * This file imports the uikit hwimageview HwImageView, so previewImage, ivGenerateFailed and
     * themeCancelDownload use it without a full package name.
     */
    @NonNull
    public final HwImageView previewImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rlayout1;

    @NonNull
    public final HwTextView tagBlack;

    /**
     * Typed as HwButton, so only button and View methods are available on it, not ViewGroup ones;
     * tagReserve below is a ProgressButton.
     */
    @NonNull
    public final HwButton tagLayout;

    @NonNull
    public final ProgressButton tagReserve;

    @NonNull
    public final HwTextView tipText;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final View topBackdrop;

    /**
     * A GalleryPreviewView, as is vpPreview; the two are separate arguments of the same type.
     */
    @NonNull
    public final GalleryPreviewView viewPager;

    @NonNull
    public final HwTextView workPrice;

    @NonNull
    public final LinearLayout workingPriceLayout;

    @NonNull
    public final HwTextView workAbnormal;

    @NonNull
    public final HwTextView workAuthor;

    @NonNull
    public final HwTextView workCommentCount;

    @NonNull
    public final HwTextView workContent;

    @NonNull
    public final GalleryPreviewView vpPreview;

    @NonNull
    public final OvalDotIndicator animalIndicator;

    @NonNull
    public final View topBgMask;

    @NonNull
    public final View bottomBgMask;

    @NonNull
    public final LinearLayout bottomInfoContainer;

    @NonNull
    public final ConstraintLayout cstSuFaBgLat;

    @NonNull
    public final LinearLayout llBottomOperate;

    @NonNull
    public final LinearLayout llNetFail;

    @NonNull
    public final LinearLayout llGenerateLoading;

    @NonNull
    public final HwImageView ivGenerateFailed;

    @NonNull
    public final LottieAnimationView lotGenerateLoading;

    @NonNull
    public final HwTextView tvGenerateMessage;

    @NonNull
    public final HwTextView tvGenerateMessageTip;

    @NonNull
    public final HwTextView tvGenerateMoreTemplate;

    @NonNull
    public final HwButton btnDownload;

    @NonNull
    public final ProgressButton btnDownloadProgress;

    @NonNull
    public final HwImageView themeCancelDownload;

    @NonNull
    public final HwButton btnApply;

    @NonNull
    public final HwButton btnUpdate;

    @NonNull
    public final HwButton btnAgainPreviewGenerate;

    @NonNull
    public final HwButton btnReGenerate;

    @NonNull
    public final HwButton btnAgainGenerate;

    @NonNull
    public final HwButton btnWallpaperAgainCreate;

    /**
     * One of four ConstraintLayout fields, with constraintLayout, rlayout1 and cstSuFaBgLat.
     */
    @NonNull
    public final ConstraintLayout clToVideoType;

    @NonNull
    public final LinearLayout llPreviewTips;

    @NonNull
    public final LinearLayout llWallpaperLibrary;

    @NonNull
    public final RecyclerView wallpaperRecycler;

    @NonNull
    public final HwTextView tvPreviewTitle;

    @NonNull
    public final HwTextView tvPreviewDesc;

    @NonNull
    public final HwTextView tvWallpaperCount;

    /**
     * Wraps an already inflated view with the default component. The cast in the two-argument bind
     * means the view must come from the layout whose id that method passes.
     */
    public static ActivityAiProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAiProductDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAiProductDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The same layout id constant appears in both inflateInternal calls below, and all three
        // must stay equal.
        return (ActivityAiProductDetailBinding) ViewDataBinding.bind(component, view, 2131558449);
    }

    @Deprecated
    @NonNull
    public static ActivityAiProductDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot pass through as in LayoutInflater.inflate; with a null root the
        // layout params of the top view are ignored.
        return (ActivityAiProductDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558449, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAiProductDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null root and attachToRoot false, so the caller attaches
        // getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAiProductDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAiProductDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558449, null, false, component);
    }

    /**
     * Arguments are positional and ordered unlike the field declarations. With twelve HwButton and
     * fourteen HwTextView parameters, a shifted argument still compiles but binds the wrong view,
     * so subclass calls must keep this exact order.
     */
    protected ActivityAiProductDetailBinding(Object component,
            View root, OvalDotIndicator dotIndicator, View backImage,
            FrameLayout frameLayout, HwButton button32,
            HwButton button33, HwButton button34, HwButton tagLayout,
            ProgressButton tagReserve, HwTextView tagBlack,
            HwButton secondaryButton, HwTextView tipText,
            ConstraintLayout constraintLayout, ConstraintLayout rlayout1,
            HwImageView previewImage,
            LinearLayout infoLayout,
            LinearLayout workingPriceLayout,
            LinearLayout contentLayout,
            LinearLayout buttonLayout,
            LinearLayout bottomLayout,
            LottieAnimationView lottieLoading,
            AppCompatImageView closeImage,
            FrameLayout overlayLayout,
            View topBackdrop,
            HwTextView titleText,
            HwTextView workPrice,
            HwTextView workAbnormal,
            HwTextView workAuthor,
            HwTextView workCommentCount,
            HwTextView workContent, GalleryPreviewView viewPager, RecyclerView recyclerView, GalleryPreviewView vpPreview, OvalDotIndicator animalIndicator, View topBgMask, View bottomBgMask, LinearLayout bottomInfoContainer, ConstraintLayout cstSuFaBgLat, LinearLayout llBottomOperate, LinearLayout llNetFail, LinearLayout llGenerateLoading, HwImageView ivGenerateFailed, LottieAnimationView lotGenerateLoading, HwTextView tvGenerateMessage, HwTextView tvGenerateMessageTip, HwTextView tvGenerateMoreTemplate, HwButton btnDownload, ProgressButton btnDownloadProgress, HwImageView themeCancelDownload, HwButton btnApply, HwButton btnUpdate, HwButton btnAgainPreviewGenerate, HwButton btnReGenerate, HwButton btnAgainGenerate, HwButton btnWallpaperAgainCreate, ConstraintLayout clToVideoType, LinearLayout llPreviewTips, LinearLayout llWallpaperLibrary, RecyclerView wallpaperRecycler, HwTextView tvPreviewTitle, HwTextView tvPreviewDesc, HwTextView tvWallpaperCount) {
        // 0 observable local fields, so ViewDataBinding tracks no observable variables for this
        // binding.
        super(component, root, 0);
        // Direct assignments with no null checks; each @NonNull field is only as reliable as the
        // argument passed for it.
        this.dotIndicator = dotIndicator;
        this.backImage = backImage;
        this.frameLayout = frameLayout;
        this.button32 = button32;
        this.button33 = button33;
        this.button34 = button34;
        this.tagLayout = tagLayout;
        this.tagReserve = tagReserve;
        this.tagBlack = tagBlack;
        this.secondaryButton = secondaryButton;
        this.tipText = tipText;
        this.constraintLayout = constraintLayout;
        this.rlayout1 = rlayout1;
        this.previewImage = previewImage;
        this.infoLayout = infoLayout;
        this.workingPriceLayout = workingPriceLayout;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.bottomLayout = bottomLayout;
        this.lottieLoading = lottieLoading;
        this.closeImage = closeImage;
        this.overlayLayout = overlayLayout;
        this.topBackdrop = topBackdrop;
        this.titleText = titleText;
        this.workPrice = workPrice;
        this.workAbnormal = workAbnormal;
        this.workAuthor = workAuthor;
        this.workCommentCount = workCommentCount;
        this.workContent = workContent;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.vpPreview = vpPreview;
        this.animalIndicator = animalIndicator;
        this.topBgMask = topBgMask;
        this.bottomBgMask = bottomBgMask;
        this.bottomInfoContainer = bottomInfoContainer;
        this.cstSuFaBgLat = cstSuFaBgLat;
        this.llBottomOperate = llBottomOperate;
        this.llNetFail = llNetFail;
        this.llGenerateLoading = llGenerateLoading;
        this.ivGenerateFailed = ivGenerateFailed;
        this.lotGenerateLoading = lotGenerateLoading;
        this.tvGenerateMessage = tvGenerateMessage;
        this.tvGenerateMessageTip = tvGenerateMessageTip;
        this.tvGenerateMoreTemplate = tvGenerateMoreTemplate;
        this.btnDownload = btnDownload;
        this.btnDownloadProgress = btnDownloadProgress;
        this.themeCancelDownload = themeCancelDownload;
        this.btnApply = btnApply;
        this.btnUpdate = btnUpdate;
        this.btnAgainPreviewGenerate = btnAgainPreviewGenerate;
        this.btnReGenerate = btnReGenerate;
        // btnAgainGenerate exists here but not in the cloud tour binding, and its assignment sits
        // between btnReGenerate and btnWallpaperAgainCreate, following the parameter order.
        this.btnAgainGenerate = btnAgainGenerate;
        this.btnWallpaperAgainCreate = btnWallpaperAgainCreate;
        this.clToVideoType = clToVideoType;
        this.llPreviewTips = llPreviewTips;
        this.llWallpaperLibrary = llWallpaperLibrary;
        this.wallpaperRecycler = wallpaperRecycler;
        this.tvPreviewTitle = tvPreviewTitle;
        this.tvPreviewDesc = tvPreviewDesc;
        // Last assignment; a new view needs a field, a parameter at the matching position and an
        // assignment here.
        this.tvWallpaperCount = tvWallpaperCount;
    }
}
