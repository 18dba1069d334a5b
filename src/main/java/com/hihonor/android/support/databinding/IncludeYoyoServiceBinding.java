/*
 * Wraps the include_yoyo_service layout, exposing its tips1 image, the yoyoTips text and the root
 * LinearLayout, which is also exposed as yoyoService. inflate creates the detached tree,
 * optionally adds it to the parent, and passes it to bind. bind finds both children and throws a
 * NullPointerException naming the first missing one.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeYoyoServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView tips1;

    @NonNull
    public final LinearLayout yoyoService;

    @NonNull
    public final TextView yoyoTips;

    private IncludeYoyoServiceBinding(@NonNull LinearLayout rootView, @NonNull HwImageView tips1,
            @NonNull LinearLayout yoyoService, @NonNull TextView yoyoTips) {
        this.rootView = rootView;
        this.tips1 = tips1;
        this.yoyoService = yoyoService;
        this.yoyoTips = yoyoTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeYoyoServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; attachToParent true triggers addView and therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.include_yoyo_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeYoyoServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeYoyoServiceBinding bind(@NonNull View rootView) {
        int id_tips1 = R.id.tips1;
        int id_yoyo_tips = R.id.yoyo_tips;
        // tips1 is looked up first, then yoyo_tips; the tips1 ID variable later carries whichever
        // ID failed.
        View view = ViewBindings.findChildViewById(rootView, id_tips1);
        if (view != null) {
            HwImageView tips1 = (HwImageView) view;
            // The same root object fills both the yoyoService field and the private root; a
            // non-LinearLayout root throws ClassCastException here.
            LinearLayout yoyoService = (LinearLayout) rootView;
            TextView yoyoTips = (TextView) ViewBindings.findChildViewById(rootView, id_yoyo_tips);
            if (yoyoTips != null) {
                return new IncludeYoyoServiceBinding((LinearLayout) rootView, tips1, yoyoService, yoyoTips);
            }
            // Example: tips1 found but yoyo_tips missing makes the exception name yoyo_tips.
            id_tips1 = id_yoyo_tips;
        }
        // The resource name text such as package:id/tips1 identifies the absent view in the error.
        String missingId = rootView.getResources().getResourceName(id_tips1);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
