/*
 * Binds a tip layout's views to typed final fields: three HwTextViews, an HwImageView, a
 * ProgressBar, a FrameLayout and two LinearLayouts. It also carries one bindable SpriteOnTipView
 * variable. Instances come from the static bind and inflate overloads, which all end in a
 * ViewDataBinding call with the same layout constant and cast the result to this type. The
 * concrete subclass implements setSpriteOnTipView, and getSpriteOnTipView reads back the protected
 * field directly.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class AppLayoutSpriteOnTipBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView titleText;

    @NonNull
    public final HwTextView subtitleText;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final HwImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final HwTextView messageText;

    /**
     * Bindable variable shared by the abstract setter and the getter. Nothing in this class
     * assigns it, so it reads as null until a subclass stores a value.
     */
    @Bindable
    protected SpriteOnTipView spriteOnTipView;

    public static AppLayoutSpriteOnTipBinding bind(@NonNull View view) {
        // Supplies DataBindingUtil's default component, so this behaves like the deprecated
        // overload called with that component explicitly.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppLayoutSpriteOnTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppLayoutSpriteOnTipBinding bind(@NonNull View view, @Nullable Object component) {
        // All three deprecated factories pass this same constant as the layout id. If one changed,
        // bind and inflate would stop producing the same layout. The cast throws
        // ClassCastException if the library returns a binding of another type.
        return (AppLayoutSpriteOnTipBinding) ViewDataBinding.bind(component, view, 2131558541);
    }

    @Deprecated
    @NonNull
    public static AppLayoutSpriteOnTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppLayoutSpriteOnTipBinding) ViewDataBinding.inflateInternal(inflater, 2131558541, root, attachToRoot, component);
    }

    @NonNull
    public static AppLayoutSpriteOnTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppLayoutSpriteOnTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attachToRoot return a detached view. LayoutInflater then ignores
        // the root element's layout params, and the caller must add the view to a parent itself.
        return (AppLayoutSpriteOnTipBinding) ViewDataBinding.inflateInternal(inflater, 2131558541, null, false, component);
    }

    protected AppLayoutSpriteOnTipBinding(Object bindingComponent, View root, HwTextView titleText, HwTextView subtitleText, FrameLayout loadingContainer, HwImageView iconImage, LinearLayout contentLayout, LinearLayout buttonLayout, ProgressBar progressBar, HwTextView messageText) {
        // Passes 0 as the library's local field count. The views below are assigned once and,
        // being final, stay fixed for this binding's life.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingContainer = loadingContainer;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Nullable
    public SpriteOnTipView getSpriteOnTipView() {
        return this.spriteOnTipView;
    }

    /**
     * Abstract, so only the subclass decides how a new value reaches the views. getSpriteOnTipView
     * reflects whatever that implementation stores in the field.
     */
    public abstract void setSpriteOnTipView(@Nullable SpriteOnTipView value);
}
