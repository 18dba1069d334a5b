package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.android.thememanager.mvvm.LoadSirFragment;

/**
 * Binds the empty state's view of a LoadSirFragment; kind 2 fills its text and picture
 * (LoadSirFragment.showEmptyState with the fragment's empty tip).
 */
public final class EmptyCallListener implements OrderHandler {
    private final LoadSirFragment fragment;
    private final int emptyTip;
    private final int kind;

    public EmptyCallListener(LoadSirFragment fragment, int emptyTip, int kind) {
        this.fragment = fragment;
        this.emptyTip = emptyTip;
        this.kind = kind;
    }

    @Override
    public void order(Context context, View view) {
        if (kind == 2) {
            LoadSirFragment.showEmptyState(fragment, emptyTip, context, view);
        }
    }
}
