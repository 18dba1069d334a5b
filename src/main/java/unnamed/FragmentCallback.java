/*
 * One-argument Kotlin function bound to a NewWallpaperRecommendMultiTabFragment. Its kind, fixed
 * at construction, picks which of the fragment's two static handlers receives the argument.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.logic.recommend.mate.RecommendWaterfallList;
import com.hihonor.android.thememanager.settingspersonalization.fragments.NewWallpaperRecommendMultiTabFragment;

import kotlin.jvm.functions.Function1;

public final class FragmentCallback implements Function1 {
    public final int kind;
    public final NewWallpaperRecommendMultiTabFragment fragment;
    
    public FragmentCallback(NewWallpaperRecommendMultiTabFragment newWallpaperRecommendMultiTabFragment, int i) {
        this.kind = i;
        this.fragment = newWallpaperRecommendMultiTabFragment;
    }

    @Override
    public final Object invoke(Object object) {
        int i = this.kind;
        NewWallpaperRecommendMultiTabFragment newWallpaperRecommendMultiTabFragment = this.fragment;
        // Kind 0 casts the argument to Intent for handleNavigateIntent. Every other kind casts it
        // to RecommendWaterfallList for onWaterfallListChanged. An argument of the wrong type for
        // the kind throws ClassCastException, while null passes either cast.
        switch (i) {
            case 0:
                return NewWallpaperRecommendMultiTabFragment.handleNavigateIntent(newWallpaperRecommendMultiTabFragment, (Intent) object);
            default:
                return NewWallpaperRecommendMultiTabFragment.onWaterfallListChanged(newWallpaperRecommendMultiTabFragment, (RecommendWaterfallList) object);
        }
    }
}
