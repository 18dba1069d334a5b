/*
 * Receives a change as an action name paired with an integer value.
 */
package unnamed;

public interface ChangeListener {
    void onChange(String action, int value);
}
