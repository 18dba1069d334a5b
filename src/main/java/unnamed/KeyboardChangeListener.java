/*
 * Callback receiving whether the keyboard is showing and its height.
 */
package unnamed;

public interface KeyboardChangeListener {
    void onKeyboardChange(boolean isShowing, int keyboardHeight);
}
