/*
 * Listener with a name and three string-carrying trigger callbacks.
 */
package unnamed;

public interface TriggerListener {
    String getName();

    void onAnimationTrigge(String str);

    void onClickableTrigge(String str);

    void onVisibilityTrigge(String str);
}
