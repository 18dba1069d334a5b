package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw660dp-xxhdpi/toolbar_layout_port_0 that DataBinderMapperImpl creates. That
 * layout holds the same views under the same ids, so it is bound as ToolbarLayoutPortBinding2
 * binds the plain one.
 */
public class ToolbarLayoutPortXxhdpiBinding extends ToolbarLayoutPortBinding2 {
    public ToolbarLayoutPortXxhdpiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
