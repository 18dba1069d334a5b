package unnamed;

import android.view.ViewTreeObserver;

import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity;
import com.yandex.div.core.view.OnPreDrawListeners;

import kotlin.jvm.functions.Function0;

/**
 * The kinds of PreDrawDispatcher that nothing of the tree creates it for: the magazine page's
 * (MagazineDetailActivity now holds its listener inline) and DivKit's and Yandex's internals under
 * their R8 names. Left out of the build (tools/left-out.txt).
 */
final class PreDrawDispatcherLambdas implements ViewTreeObserver.OnPreDrawListener {
    public final int type;
    public final Object value;

    PreDrawDispatcherLambdas(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.type) {
            case 1:
                return MagazineDetailActivity.onWebPreDraw((MagazineDetailActivity) this.value);
            case 2:
                return OnPreDrawListeners.a((Function0) this.value);
            // Any type other than 0 to 3 lands here, so value must be a yads.gu2.
            default:
                return yads.gu2.a((yads.gu2) this.value);
        }
    }
}
