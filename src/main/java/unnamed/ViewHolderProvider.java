/*
 * No-argument function that gets a position for a fixed view holder by delegating to one of eight
 * static helpers, picked by type.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.logic.rank.ui.RankAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLanternProvider;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateLocalProvider;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateSquareRollProvider;

import kotlin.jvm.functions.Function0;

public final class ViewHolderProvider implements Function0 {
    public final BaseViewHolder holder;
    public final int type;

    /**
     * The holder is kept as given, and type fixes the helper for every later invoke call.
     */
    public ViewHolderProvider(BaseViewHolder baseViewHolder, int i) {
        this.type = i;
        this.holder = baseViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        BaseViewHolder baseViewHolder = this.holder;
        // Types 0 to 6 map to the carousel (0, 1), grid (2), lantern (3), local (4) and
        // square-roll (5, 6) providers, and every other type goes to RankAdapter.
        switch (i) {
            case 0:
                return MateCarouselProvider.getConvertLayoutPosition(baseViewHolder);
            case 1:
                return MateCarouselProvider.getConvertPayloadsLayoutPosition(baseViewHolder);
            case 2:
                return MateGridProvider.positionOfPayload(baseViewHolder);
            case 3:
                return MateLanternProvider.getPayloadLayoutPosition(baseViewHolder);
            case 4:
                return MateLocalProvider.getHolderLayoutPosition(baseViewHolder);
            case 5:
                return MateSquareRollProvider.layoutPosition(baseViewHolder);
            case 6:
                return MateSquareRollProvider.payloadLayoutPosition(baseViewHolder);
            // For example, type 7 and type -1 both reach RankAdapter.getHolderPosition.
            default:
                return RankAdapter.getHolderPosition(baseViewHolder);
        }
    }
}
