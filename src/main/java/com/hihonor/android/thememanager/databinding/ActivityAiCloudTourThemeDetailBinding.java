/*
 * Gives activity code typed access to the views of one layout through public final fields. The
 * static bind and inflate methods pass the same layout id constant to ViewDataBinding.
 * ViewDataBinding returns an instance of a concrete subclass, since this class is abstract, and
 * the result is cast to this type. That subclass calls the protected constructor with one view per
 * field. The constructor stores each view once, so a field keeps pointing at the same view for the
 * binding's life. Callers get a binding from a static method and read the fields directly; nothing
 * here sets text, listeners or visibility.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.thememanager.aimagic.widget.NoClickableRoundImageView;
import com.hihonor.android.thememanager.entity.ProgressButton;
import com.hihonor.android.thememanager.entity.preview.GalleryPreviewView;
import com.hihonor.android.thememanager.entity.preview.OvalDotIndicator;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Abstract, so code never calls new on it; instances come back from the static bind and inflate
 * methods below.
 */
public abstract class ActivityAiCloudTourThemeDetailBinding extends ViewDataBinding {
    /**
     * A FrameLayout here, while ActivityAiProductDetailBinding declares backImage as a plain View,
     * so code shared by both screens can only rely on View methods for it.
     */
    @NonNull
    public final FrameLayout backImage;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout bottomSheet;

    /**
     * Typed as plain View, so any call beyond the View API needs a cast to whatever the layout
     * really holds.
     */
    @NonNull
    public final View cloudTourView;

    /**
     * One of two OvalDotIndicator fields, with animalIndicator. They are separate constructor
     * arguments of the same type, so swapping them at the call site compiles but binds each name
     * to the other view.
     */
    @NonNull
    public final OvalDotIndicator dotIndicator;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * A LottieAnimationView, as is lotGenerateLoading, so it takes animation calls, not button or
     * image calls.
     */
    @NonNull
    public final LottieAnimationView hwLeft;

    /**
     * One of three ProgressButton fields, with btnDownloadProgress and progressButton; all three
     * use the app's entity ProgressButton class.
     */
    @NonNull
    public final ProgressButton hwProgressButton;

    @NonNull
    public final HwTextView hwSubtitle;

    @NonNull
    public final HwButton imageButton;

    @NonNull
    public final HwButton leftButton;

    @NonNull
    public final HwButton rightButton;

    @NonNull
    public final HwButton retryButton;

    @NonNull
    public final HwTextView imageTitle;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final HwTextView label1;

    @NonNull
    public final FrameLayout leftBelt;

    /**
     * The only field typed by the imported HwImageView, which comes from the uikit phone package;
     * the other image fields spell out a different HwImageView class in full.
     */
    @NonNull
    public final HwImageView leftImage;

    /**
     * Written with its full package because the short name HwImageView already means the phone
     * variant in this file; changing that import would retype leftImage, not this field.
     */
    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView pickImage;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView previewImage;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView coverImage;

    @NonNull
    public final AppCompatImageView primaryImage;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final LinearLayout section2;

    @NonNull
    public final LinearLayout section3;

    @NonNull
    public final LinearLayout section4;

    @NonNull
    public final LinearLayout section5;

    @NonNull
    public final RelativeLayout sectionChildX;

    /**
     * One of two HwBottomSheet fields, with slidingLayout, and each is its own constructor
     * argument.
     */
    @NonNull
    public final HwBottomSheet hwBottomSheet;

    /**
     * One of three RecyclerView fields, with wallpaperRecycler and recyclerView.
     */
    @NonNull
    public final RecyclerView stageRecyclerView;

    /**
     * The only field of the app's NoClickableRoundImageView type, imported from its aimagic widget
     * package.
     */
    @NonNull
    public final NoClickableRoundImageView symbolImage;

    @NonNull
    public final View tabBackground;

    @NonNull
    public final HwTextView tabChild1;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final HwTextView weatherMode;

    @NonNull
    public final HwTextView weatherTemp;

    @NonNull
    public final HwTextView weatherTime;

    @NonNull
    public final HwTextView weatherTip;

    @NonNull
    public final HwTextView weatherUp;

    @NonNull
    public final RelativeLayout weatherView;

    /**
     * A GalleryPreviewView, not a ViewPager, as are vpPreview, galleryPreview and
     * previewContainer. Four constructor arguments share this type, so their positions must match
     * exactly.
     */
    @NonNull
    public final GalleryPreviewView viewPager;

    @NonNull
    public final GalleryPreviewView vpPreview;

    @NonNull
    public final OvalDotIndicator animalIndicator;

    @NonNull
    public final View topBgMask;

    @NonNull
    public final View bottomBgMask;

    @NonNull
    public final ConstraintLayout cstSuFaBgLat;

    @NonNull
    public final LinearLayout llNetFail;

    @NonNull
    public final RelativeLayout rlNetFail;

    @NonNull
    public final LinearLayout llGenerateLoading;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView ivGenerateFailed;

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
    public final com.hihonor.uikit.hwimageview.widget.HwImageView themeCancelDownload;

    @NonNull
    public final HwButton btnApply;

    @NonNull
    public final HwButton btnUpdate;

    @NonNull
    public final HwButton btnAgainPreviewGenerate;

    @NonNull
    public final HwButton btnReGenerate;

    @NonNull
    public final HwButton btnWallpaperAgainCreate;

    @NonNull
    public final LinearLayout llPreviewTips;

    @NonNull
    public final RecyclerView wallpaperRecycler;

    @NonNull
    public final HwButton actionButton;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView backgroundImage;

    @NonNull
    public final FrameLayout bannerLayout;

    @NonNull
    public final LinearLayout bottomButView;

    @NonNull
    public final FrameLayout bottomDialog;

    @NonNull
    public final HwTextView countText;

    @NonNull
    public final HwTextView expandableContainer;

    @NonNull
    public final GalleryPreviewView galleryPreview;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView imageView;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView ivLoadingBg;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llWallpaperLibraryTitle;

    @NonNull
    public final View maskView;

    @NonNull
    public final HwTextView nameText;

    @NonNull
    public final View overlayView;

    @NonNull
    public final GalleryPreviewView previewContainer;

    @NonNull
    public final HwTextView priceText;

    @NonNull
    public final HwButton primaryButton;

    @NonNull
    public final ProgressButton progressButton;

    @NonNull
    public final HwTextView ratingText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final HwButton secondaryButton;

    @NonNull
    public final HwBottomSheet slidingLayout;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final HwButton tertiaryButton;

    @NonNull
    public final HwTextView tipText;

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView tvWallpaperLibraryTitle;

    @NonNull
    public final com.hihonor.uikit.hwimageview.widget.HwImageView uploadImage;

    @NonNull
    public final View viewBackground;

    /**
     * Wraps a view that is already inflated, using DataBindingUtil's default component. The
     * two-argument bind casts the result to this type, so the view must belong to the layout whose
     * id that method passes.
     */
    public static ActivityAiCloudTourThemeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument inflate, but with the default component. With attachToRoot true
     * the new views are added to root; with a null root, LayoutInflater ignores the layout params
     * of the layout's top view.
     */
    @NonNull
    public static ActivityAiCloudTourThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the binding component, which may be null. The number is the layout id
     * handed to ViewDataBinding, and the same value appears in both inflateInternal calls below;
     * if one changed alone, bind and inflate would look up different layouts.
     */
    @Deprecated
    public static ActivityAiCloudTourThemeDetailBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityAiCloudTourThemeDetailBinding) ViewDataBinding.bind(component, view, 2131558448);
    }

    /**
     * Passes root and attachToRoot through unchanged, so they behave as in LayoutInflater.inflate;
     * only the component differs from the three-argument form.
     */
    @Deprecated
    @NonNull
    public static ActivityAiCloudTourThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAiCloudTourThemeDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558448, root, attachToRoot, component);
    }

    /**
     * For a view with no parent yet. It ends in inflateInternal with a null root and attachToRoot
     * false, so the caller must attach getRoot() itself, for example with setContentView.
     */
    @NonNull
    public static ActivityAiCloudTourThemeDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAiCloudTourThemeDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root and attach flag are fixed to null and false here, which is why the one-argument
        // inflate needs no container.
        return (ActivityAiCloudTourThemeDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558448, null, false, component);
    }

    /**
     * Takes one argument per field, after the component and root, in an order unlike the field
     * declarations. Many arguments share a type, fourteen HwButton and twenty-one HwTextView, so a
     * misplaced argument still compiles and binds the wrong view. Subclass calls must follow this
     * order exactly.
     */
    protected ActivityAiCloudTourThemeDetailBinding(Object component,
            View root, OvalDotIndicator dotIndicator, View cloudTourView,
            ConstraintLayout footerLayout, LinearLayout bottomLayout,
            RelativeLayout bottomSheet, HwButton imageButton, HwButton leftButton,
            HwButton rightButton, ProgressButton hwProgressButton, HwTextView hwSubtitle,
            HwButton retryButton, HwTextView imageTitle,
            ConstraintLayout infoLayout, HwTextView label1,
            FrameLayout backImage, HwImageView leftImage,
            com.hihonor.uikit.hwimageview.widget.HwImageView pickImage,
            com.hihonor.uikit.hwimageview.widget.HwImageView previewImage,
            NoClickableRoundImageView symbolImage,
            com.hihonor.uikit.hwimageview.widget.HwImageView coverImage,
            AppCompatImageView primaryImage,
            LinearLayout rowLayout, LinearLayout section2,
            LinearLayout section3, LinearLayout section4, LinearLayout section5,
            LottieAnimationView hwLeft, RelativeLayout sectionChildX,
            RelativeLayout toolbarLayout, HwBottomSheet hwBottomSheet,
            AppCompatImageView closeImage, FrameLayout leftBelt, View tabBackground,
            HwTextView tabChild1, HwTextView weatherMode, HwTextView weatherTemp,
            HwTextView weatherTime, HwTextView weatherTip,
            HwTextView weatherUp, RelativeLayout weatherView,
            GalleryPreviewView viewPager, RecyclerView stageRecyclerView, GalleryPreviewView vpPreview, OvalDotIndicator animalIndicator, View topBgMask, View bottomBgMask, ConstraintLayout cstSuFaBgLat, LinearLayout llNetFail, RelativeLayout rlNetFail, LinearLayout llGenerateLoading, com.hihonor.uikit.hwimageview.widget.HwImageView ivGenerateFailed, LottieAnimationView lotGenerateLoading, HwTextView tvGenerateMessage, HwTextView tvGenerateMessageTip, HwTextView tvGenerateMoreTemplate, HwButton btnDownload, ProgressButton btnDownloadProgress, com.hihonor.uikit.hwimageview.widget.HwImageView themeCancelDownload, HwButton btnApply, HwButton btnUpdate, HwButton btnAgainPreviewGenerate, HwButton btnReGenerate, HwButton btnWallpaperAgainCreate, LinearLayout llPreviewTips, RecyclerView wallpaperRecycler, HwButton actionButton, LinearLayout actionLayout, com.hihonor.uikit.hwimageview.widget.HwImageView backgroundImage, FrameLayout bannerLayout, LinearLayout bottomButView, FrameLayout bottomDialog, HwTextView countText, HwTextView expandableContainer, GalleryPreviewView galleryPreview, LinearLayout headerLayout, com.hihonor.uikit.hwimageview.widget.HwImageView imageView, com.hihonor.uikit.hwimageview.widget.HwImageView ivLoadingBg, LinearLayout linearLayout, LinearLayout llWallpaperLibraryTitle, View maskView, HwTextView nameText, View overlayView, GalleryPreviewView previewContainer, HwTextView priceText, HwButton primaryButton, ProgressButton progressButton, HwTextView ratingText, RecyclerView recyclerView, RelativeLayout relativeLayout, HwButton secondaryButton, HwBottomSheet slidingLayout, HwTextView subtitleText, HwButton tertiaryButton, HwTextView tipText, HwTextView titleText, HwTextView tvWallpaperLibraryTitle, com.hihonor.uikit.hwimageview.widget.HwImageView uploadImage, View viewBackground) {
        // The 0 is ViewDataBinding's count of observable local fields, so this binding tracks no
        // observable variables.
        super(component, root, 0);
        // Each parameter goes straight into its final field with no null check, so the @NonNull
        // promise holds only if the caller passes real views.
        this.dotIndicator = dotIndicator;
        this.cloudTourView = cloudTourView;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.bottomSheet = bottomSheet;
        this.imageButton = imageButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.hwProgressButton = hwProgressButton;
        this.hwSubtitle = hwSubtitle;
        this.retryButton = retryButton;
        this.imageTitle = imageTitle;
        this.infoLayout = infoLayout;
        this.label1 = label1;
        this.backImage = backImage;
        this.leftImage = leftImage;
        // pickImage, previewImage and coverImage receive the fully qualified uikit HwImageView,
        // while leftImage just above holds the phone variant.
        this.pickImage = pickImage;
        this.previewImage = previewImage;
        this.symbolImage = symbolImage;
        this.coverImage = coverImage;
        this.primaryImage = primaryImage;
        this.rowLayout = rowLayout;
        this.section2 = section2;
        this.section3 = section3;
        this.section4 = section4;
        this.section5 = section5;
        this.hwLeft = hwLeft;
        this.sectionChildX = sectionChildX;
        this.toolbarLayout = toolbarLayout;
        this.hwBottomSheet = hwBottomSheet;
        this.closeImage = closeImage;
        this.leftBelt = leftBelt;
        this.tabBackground = tabBackground;
        this.tabChild1 = tabChild1;
        this.weatherMode = weatherMode;
        this.weatherTemp = weatherTemp;
        this.weatherTime = weatherTime;
        this.weatherTip = weatherTip;
        this.weatherUp = weatherUp;
        this.weatherView = weatherView;
        // viewPager and vpPreview are both GalleryPreviewView and come from separate arguments, so
        // only their positions tell them apart.
        this.viewPager = viewPager;
        this.stageRecyclerView = stageRecyclerView;
        this.vpPreview = vpPreview;
        this.animalIndicator = animalIndicator;
        this.topBgMask = topBgMask;
        this.bottomBgMask = bottomBgMask;
        this.cstSuFaBgLat = cstSuFaBgLat;
        this.llNetFail = llNetFail;
        this.rlNetFail = rlNetFail;
        this.llGenerateLoading = llGenerateLoading;
        this.ivGenerateFailed = ivGenerateFailed;
        this.lotGenerateLoading = lotGenerateLoading;
        this.tvGenerateMessage = tvGenerateMessage;
        this.tvGenerateMessageTip = tvGenerateMessageTip;
        this.tvGenerateMoreTemplate = tvGenerateMoreTemplate;
        // btnDownload is an HwButton and btnDownloadProgress a ProgressButton, so their types keep
        // those two from being swapped, unlike the many HwButton arguments around them.
        this.btnDownload = btnDownload;
        this.btnDownloadProgress = btnDownloadProgress;
        this.themeCancelDownload = themeCancelDownload;
        this.btnApply = btnApply;
        this.btnUpdate = btnUpdate;
        this.btnAgainPreviewGenerate = btnAgainPreviewGenerate;
        this.btnReGenerate = btnReGenerate;
        this.btnWallpaperAgainCreate = btnWallpaperAgainCreate;
        this.llPreviewTips = llPreviewTips;
        this.wallpaperRecycler = wallpaperRecycler;
        this.actionButton = actionButton;
        this.actionLayout = actionLayout;
        this.backgroundImage = backgroundImage;
        this.bannerLayout = bannerLayout;
        this.bottomButView = bottomButView;
        this.bottomDialog = bottomDialog;
        this.countText = countText;
        this.expandableContainer = expandableContainer;
        this.galleryPreview = galleryPreview;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.ivLoadingBg = ivLoadingBg;
        this.linearLayout = linearLayout;
        this.llWallpaperLibraryTitle = llWallpaperLibraryTitle;
        this.maskView = maskView;
        this.nameText = nameText;
        this.overlayView = overlayView;
        this.previewContainer = previewContainer;
        this.priceText = priceText;
        this.primaryButton = primaryButton;
        this.progressButton = progressButton;
        this.ratingText = ratingText;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
        this.secondaryButton = secondaryButton;
        this.slidingLayout = slidingLayout;
        this.subtitleText = subtitleText;
        this.tertiaryButton = tertiaryButton;
        this.tipText = tipText;
        this.titleText = titleText;
        this.tvWallpaperLibraryTitle = tvWallpaperLibraryTitle;
        this.uploadImage = uploadImage;
        // Last argument and last assignment. Adding a view to this binding needs a field, a
        // parameter in the matching position and an assignment here, and every caller of this
        // constructor must pass the view in that position.
        this.viewBackground = viewBackground;
    }
}
