/*
 * Binds the scanner screen's views into one holder. inflate builds the layout and hands its root
 * to bind. bind looks up the toolbar, then the barcode scanner, then the flashlight switch by id,
 * and wraps them with the root. A caller can either inflate a fresh layout or bind a view that is
 * already inflated. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.hihonor.hm.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.hm.scan.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * View binding of activity_scanner: the toolbar, the barcode scanner view and the flashlight
 * switch.
 */
public final class ActivityScannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final DecoratedBarcodeView barcodeScanner;
    @NonNull
    public final ImageView switchFlashlight;

    private ActivityScannerBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
            @NonNull DecoratedBarcodeView barcodeScanner, @NonNull ImageView switchFlashlight) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.barcodeScanner = barcodeScanner;
        this.switchFlashlight = switchFlashlight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root view gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScannerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the id that
        // was missing. For example, if the toolbar is found but barcode_scanner is not, the
        // exception names barcode_scanner.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.barcode_scanner;
            DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (barcodeScanner != null) {
                id = R.id.switch_flashlight;
                ImageView switchFlashlight = ViewBindings.findChildViewById(rootView, id);
                if (switchFlashlight != null) {
                    // The cast requires the layout's root to be a FrameLayout; any other root type
                    // throws ClassCastException here.
                    return new ActivityScannerBinding((FrameLayout) rootView, toolbar, barcodeScanner,
                            switchFlashlight);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
