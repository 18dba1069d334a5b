/*
 * A rating bar that can stand in wherever the Yandex ads library expects a Rating, since it is an
 * AppCompat rating bar that also implements that interface.
 */
package com.hihonor.adsdk.oversea.adapter.yandex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.yandex.mobile.ads.nativeads.Rating;

public class AdsRatingView extends AppCompatRatingBar implements Rating {

    public AdsRatingView(@NonNull Context context) {
        super(context);
    }

    public AdsRatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes the AppCompat ratingBarStyle theme attribute as the default style, so a view
        // inflated from XML gets the themed rating bar look.
        super(context, attrs, R.attr.ratingBarStyle);
    }

    public AdsRatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
