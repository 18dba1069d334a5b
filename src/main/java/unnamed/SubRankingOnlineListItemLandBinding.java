package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/sub_ranking_online_list_item_0 that DataBinderMapperImpl creates. The
 * landscape layout holds the same views under the same ids, so it is bound as
 * SubRankingOnlineListItemBindingImpl binds the plain one.
 */
public class SubRankingOnlineListItemLandBinding extends SubRankingOnlineListItemBindingImpl {
    public SubRankingOnlineListItemLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
