package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCarouselProvider;

/**
 * Click listener that forwards to one of three {@link MateCarouselProvider} click
 * handlers, chosen by {@code kind}, with the captured ViewHolder and the clicked view.
 */
public final class CarouselClickListener implements View.OnClickListener {
    public final int kind;
    public final MateCarouselProvider provider;
    public final BaseViewHolder holder;

    /**
     * Argument order is provider, holder, kind. The holder is fixed at construction and passed to
     * every handler.
     */
    public CarouselClickListener(MateCarouselProvider provider, BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only 0 and 1 are matched explicitly. Every other kind, including negatives, runs
        // onConvertPayloadsItemClick.
        switch (kind) {
            case 0: MateCarouselProvider.onConvertItemClick(provider, holder, view); break;
            case 1: MateCarouselProvider.onConvertPayloadsSecondClick(provider, holder, view); break;
            default: MateCarouselProvider.onConvertPayloadsItemClick(provider, holder, view);
        }
    }
}
