package unnamed;

/**
 * Joins a web screen to the title bar its page controls.
 */
public final class TitleBarBridge {

    private TitleBarBridge() {
    }

    /**
     * The activity side: it draws the title bar a page asks for.
     */
    public interface ActivityImpl extends JsApiProxy.TitleBarListener {
    }
}
