package unnamed;

import java.util.Map;

/**
 * Posted to the preview's handler: kind 10 shows the online theme lists of the map through the
 * controller's show listener.
 */
public final class DisplayRunnable implements Runnable {
    private final int kind;

    private final Object owner;

    private final Object data;

    public DisplayRunnable(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 10) {
            OnlineThemeController.showOnlineTheme((OnlineThemeController) owner, (Map) data);
        }
    }
}
