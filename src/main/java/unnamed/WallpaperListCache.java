package unnamed;

import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.mate.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the wallpapers of a list or a recommendation row to the wallpaper preview, which pages
 * through them: the list screen saves them before it opens the preview, and WallpaperModel takes
 * them (and clears them) when the intent carries no list of its own.
 */
public class WallpaperListCache {
    private static final WallpaperListCache INSTANCE = new WallpaperListCache();

    private ArrayList<WallPaperInfo> list = new ArrayList<>();

    private WallpaperListCache() {
    }

    public static WallpaperListCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the wallpapers among items, in their order. */
    public synchronized void saveList(List<?> items) {
        ArrayList<WallPaperInfo> wallpapers = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof WallPaperInfo) {
                    wallpapers.add((WallPaperInfo) item);
                }
            }
        }
        list = wallpapers;
    }

    /** Keeps the wallpapers that the slots of a recommendation row carry as their data. */
    public synchronized void saveSlotList(List<Slot> slots) {
        ArrayList<Object> items = new ArrayList<>();
        if (slots != null) {
            for (Slot slot : slots) {
                if (slot != null) {
                    items.add(slot.getLocalData());
                }
            }
        }
        saveList(items);
    }

    public synchronized ArrayList<WallPaperInfo> getList() {
        return list;
    }

    public synchronized void clearList() {
        list = new ArrayList<>();
    }
}
