package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.reward.PictureTextViewFactory;

/**
 * A click listener whose kind picks the handler: 2 opens the search page for a resource type (the
 * search box of SearchHelper), any other (7) opens the ad's privacy or permission page by its link
 * type. first and second must have the types the kind's handler takes.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public IndexedClickListener(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                SearchHelper.onSearchViewClick((Context) this.first, (Integer) this.second, view);
                return;
            default:
                PictureTextViewFactory.invokeHandleStartPageWithView((Integer) this.first, (BaseAd) this.second, view);
                return;
        }
    }
}
