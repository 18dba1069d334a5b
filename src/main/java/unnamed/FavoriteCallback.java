/*
 * Routes a Boolean callback value to one of three MyFavoriteActivity handlers, picked by kind, and
 * passes along the captured activity.
 */
package unnamed;

import com.hihonor.android.thememanager.logic.favorite.ac.MyFavoriteActivity;

import kotlin.jvm.functions.Function1;

public final class FavoriteCallback implements Function1 {
    public final MyFavoriteActivity activity;
    public final int kind;

    public FavoriteCallback(MyFavoriteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return MyFavoriteActivity.handleHasNoUseResChanged(activity, (Boolean) obj);
            case 1:
                return MyFavoriteActivity.handleEnterManagerState(activity, (Boolean) obj);
            // Any kind other than 0 or 1, negatives included, goes to the all-selected handler.
            default:
                return MyFavoriteActivity.handleAllSelectedStateChanged(activity, (Boolean) obj);
        }
    }
}
