package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.cache.PreloadListener2;
import com.hihonor.adsdk.oversea.base.widget.base.AdCacheRemoveHandler;
import com.hihonor.android.magicui.view.WallpaperGuide;
import com.hihonor.android.thememanager.SubRankingManagerActivity;
import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet;
import com.hihonor.hm.h5.container.WebViewWrapper;

import java.util.List;

/**
 * Each instance forwards a single callback to a static helper on target. Which interface method
 * gets called decides how target is cast, so target must have the type that method expects, or the
 * cast throws ClassCastException. The kinds that nothing of the tree constructs stand in
 * ForwardingCallbackOtherCases.
 */
public final class ForwardingCallback implements ActivityResultCallback, PreloadListener2, OrderHandler, OnApplyWindowInsetsListener {
    /**
     * Set once in the constructor. One instance is only good for the interface methods whose cast
     * matches this object's type.
     */
    public final Object target;
    public final int kind;

    @Override
    public void onPreload(List list, int status) {
        AdCacheRemoveHandler.loadIfCacheEmpty((BaseAd) target, list, status);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // kind 9 goes to SubRankingManagerActivity and 17 to WallpaperGuide; the kinds that nothing
        // of the build constructs stand in ForwardingCallbackOtherCases.
        switch (kind) {
            case 9:
                return SubRankingManagerActivity.handleWindowInsets((SubRankingManagerActivity) target, view, insets);
            case 17:
                return WallpaperGuide.handleWindowInsets((WallpaperGuide) target, view, insets);
            default:
                return insets;
        }
    }

    /**
     * The constructor takes the target first and kind second. The fields are assigned in the
     * opposite order.
     */
    public ForwardingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 24: the file chooser's result (a Uri) for WebViewWrapper. The WebViewFwFragment kind
     * stands in ForwardingCallbackOtherCases.
     */
    @Override
    public void onActivityResult(Object output) {
        WebViewWrapper.fileChosenTask((WebViewWrapper) target, (Uri) output);
    }

    @Override
    public void order(Context context, View view) {
        WebFMBottomSheet.setupPrimaryRetry((WebFMBottomSheet) target, context, view);
    }
}
