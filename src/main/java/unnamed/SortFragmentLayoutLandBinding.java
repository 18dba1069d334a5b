package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/sort_fragment_layout_0 that DataBinderMapperImpl creates. The landscape
 * layout holds the same views under the same ids, so it is bound as SortFragmentLayoutBinding2 binds
 * the plain one.
 */
public class SortFragmentLayoutLandBinding extends SortFragmentLayoutBinding2 {
    public SortFragmentLayoutLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
