package unnamed;

import androidx.core.util.Consumer;

import java.util.List;

/**
 * What the JS methods of a web page may ask of the view that hosts it: event listeners, the title
 * bar and the loading view.
 */
public interface JsApiProxy {

    void registerListener(List<String> listeners, JsEventListener jsEventListener);

    /**
     * A null or empty list removes every listener.
     */
    void unregisterListener(List<String> listeners);

    void setTitleBarVisible(boolean visible);

    void setTitleBar(String title, int titleColor, int backgroundColor, int darkModeTextColor,
            int darkModeBackgroundColor);

    void showLoadingView(boolean isShow);

    /**
     * Told each registered event; resultCallback, when not null, takes the page's answer.
     */
    interface JsEventListener {
        void notifyJsEvent(String eventType, Object result, Consumer<String> resultCallback);
    }

    /**
     * The screen around the web view, which draws the title bar.
     */
    interface TitleBarListener {
        void setTitleBar(String title, int titleColor, int backgroundColor, int darkModeTextColor,
                int darkModeBackgroundColor);

        void setTitleBarVisible(boolean visible);

        /**
         * True when the screen shows or hides the loading view itself.
         */
        default boolean interceptDefaultLoadingView(boolean isShow) {
            return false;
        }
    }
}
