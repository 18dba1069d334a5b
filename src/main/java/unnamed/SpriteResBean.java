package unnamed;

/**
 * A sprite resource event reported by the desktop sprite (ServerManager "reportSpriteResEvent",
 * read from JSON): which sprite, which theme resource and which event.
 */
public class SpriteResBean {
    private String spriteResId;
    private String themeResId;
    private String eventType;

    public String getSpriteResId() {
        return spriteResId;
    }

    public String getThemeResId() {
        return themeResId;
    }

    public String getEventType() {
        return eventType;
    }
}
