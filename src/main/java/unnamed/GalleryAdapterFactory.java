/*
 * Chooses the preview gallery adapter for a detail page from the runtime type of the item, passing
 * the same activity, preview list, gallery and mask map to each adapter.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.TemplateItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;

import java.util.List;
import java.util.Map;

/**
 * Picks the detail gallery's adapter by the item's type; null for a type without one.
 */
public final class GalleryAdapterFactory {
    private GalleryAdapterFactory() {
    }

    public static GalleryAdapter create(ItemInfo itemInfo, FragmentActivity activity, List<String> previewList,
            DetailHorizontalGallery gallery, Map<Integer, MaskedBitmapPair> maskMap) {
        // The checks run in this order, so an item that matches more than one type gets the first
        // matching adapter.
        if (itemInfo instanceof ThemeInfo) {
            return new CommonGalleryAdapter(activity, (ThemeInfo) itemInfo, previewList, gallery, maskMap);
        }
        if (itemInfo instanceof TemplateItemInfo) {
            return new CyberTourGalleryAdapter(activity, (TemplateItemInfo) itemInfo, previewList, gallery, maskMap);
        }
        if (itemInfo instanceof MagicBabyInfo) {
            // The empty braces make an anonymous subclass typed to MagicBabyInfo items and String
            // previews.
            return new PreviewGalleryAdapter<MagicBabyInfo, String>(activity, (MagicBabyInfo) itemInfo, previewList,
                    gallery, maskMap) {
            };
        }
        // Also reached for a null itemInfo, since instanceof is false for null, so callers must
        // check the result.
        return null;
    }
}
