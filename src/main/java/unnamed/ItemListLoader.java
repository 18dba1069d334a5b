/*
 * Loader of lists of theme items that relies on BaseItemLoader for all of its behaviour.
 */
package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.common.ItemInfo;

import java.util.List;

public class ItemListLoader<T extends ItemInfo> extends BaseItemLoader<List<T>> {
    public ItemListLoader(Context context) {
        // Passes a null loader class to the base.
        this(context, null);
    }

    public ItemListLoader(Context context, Class<AsyncLoader<List<T>>> cls) {
        super(context, cls);
    }
}
