package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 为Fragment提供宿主视图的容器
 *
 */
public abstract class FragmentHost {

    /**
     * May return null when the host has no view with this id.
     */
    @Nullable
    public abstract View onFindViewById(@IdRes int id);

    public abstract boolean onHasView();

    /**
     * Instantiate a new instance of {@link Fragment} with the given class name.
     *
     * @param context   Calling Context.
     * @param className Name of the Fragment to instantiate.
     * @param args      Bundle of arguments to supply to the new Fragment.
     * @return Returns a new Fragment instance.
     */
    @Deprecated
    @NonNull
    public Fragment instantiate(@NonNull Context context, @NonNull String className, @Nullable Bundle args) {
        // Delegates to Fragment.instantiate, which AndroidX deprecates in favour of
        // FragmentFactory, hence the annotation.
        return Fragment.instantiate(context, className, args);
    }
}
