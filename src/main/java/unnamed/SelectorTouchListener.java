/*
 * Passes a card's touch events to the gallery adapter when kind is 0; any other kind leaves the
 * event unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

/**
 * Touch feedback on a card; kind 0 is the gallery's pause icon (AbstractGalleryAdapter.onPauseTouch).
 */
public final class SelectorTouchListener implements View.OnTouchListener {
    private final HwCardView cardView;
    private final int kind;

    public SelectorTouchListener(HwCardView cardView, int kind) {
        this.cardView = cardView;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (kind == 0) {
            // The adapter's return value decides whether the event is consumed.
            return AbstractGalleryAdapter.onPauseTouch(cardView, view, motionEvent);
        }
        return false;
    }
}
