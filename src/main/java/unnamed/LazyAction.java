/*
 * Packs up to three arguments and a kind selector into one Kotlin no-argument function, so a call
 * to one of four unrelated static helpers can be deferred and run later through invoke. The
 * expected type of first, second and third depends entirely on kind. invoke casts them to those
 * types, so a mismatched argument fails with ClassCastException only when the function is invoked,
 * not when it is built.
 */
package unnamed;

import androidx.room.BaseRoomConnectionManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.ipspace.wallpaper.native_.data.SceneType;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.SceneTransitionHandler;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlowAdapter;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class LazyAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public LazyAction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int nInt = this.kind;
        Object objThird = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (nInt) {
            case 0:
                return BaseRoomConnectionManager.DriverWrapper.a(
                        (BaseRoomConnectionManager) first,
                        (BaseRoomConnectionManager.DriverWrapper) second,
                        (String) objThird);
            case 1:
                // Kind 1 expects first to be an Integer, followed by the adapter and the view
                // holder.
                return MateFlowAdapter.handleItemSubClick(
                        (Integer) first, (MateFlowAdapter) second, (BaseViewHolder) objThird);
            case 2:
                return SceneTransitionHandler.transitionBetween(
                        (SceneTransitionHandler) first, (SceneType) second, (SceneType) objThird);
            // Every kind other than 0, 1 and 2 goes to TaggedDecoder's helper; third is passed
            // without a cast, so any object is accepted here.
            default:
                return TaggedDecoder.a(
                        (TaggedDecoder) first, (DeserializationStrategy) second, objThird);
        }
    }
}
