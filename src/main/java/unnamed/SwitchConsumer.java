/*
 * Consumer3 that passes a value to one of two static WallpaperPendantWatcher methods: kind 0 casts
 * it to String for dispatchKeepPendantAlive, and any other kind casts it to Boolean for
 * dispatchWallpaperVisible.
 */
package unnamed;

public final class SwitchConsumer implements Consumer3 {
    public final int kind;
    public final WallpaperPendantWatcher owner;

    public SwitchConsumer(WallpaperPendantWatcher owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        WallpaperPendantWatcher owner = this.owner;
        switch (kind) {
            case 0:
                WallpaperPendantWatcher.dispatchKeepPendantAlive(owner, (String) value);
                return;
            default:
                WallpaperPendantWatcher.dispatchWallpaperVisible(owner, (Boolean) value);
                return;
        }
    }
}
