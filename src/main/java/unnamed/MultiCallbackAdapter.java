package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.thememanager.HwThemeManagerActivity;

// It represents an adapter that, depending on a tag, can forward to multiple callback interfaces.
// Its callbacks other than the screen-type and the home's insets ones stand in MultiCallbackAdapterLambdas (out of the build).
public final class MultiCallbackAdapter implements ScreenUtils.ScreenInitCallback, WindowInsetsListener {
    /**
     * tag only selects the target in the callbacks that stand in MultiCallbackAdapterLambdas; the
     * screen-type callback ignores it.
     */
    public final int tag;
    /**
     * first and second are untyped. Each callback casts them to the types its target expects, so a
     * wrong pair fails with ClassCastException when that callback fires, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * Neither tag nor argument types are checked here. The pairing of tag, first and second must
     * agree with the callback the instance is registered for.
     */
    public MultiCallbackAdapter(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onScreenInit(int screenType) {
        DisplayUtil.applyScreenType((Activity) this.first, (int[]) this.second, screenType);
    }

    /**
     * The returned insets are what the view system passes on, so the target's result decides what
     * child views see.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Here first is the layout and second the activity, the reverse of the owner-first order
        // used by most callbacks in this class.
        return HwThemeManagerActivity.onViewInsets((RelativeLayout) this.first, (HwThemeManagerActivity) this.second, view, insets);
    }
}
