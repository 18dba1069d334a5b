/*
 * Declares two callbacks, performCancel and performClick, for implementers to supply.
 */
package unnamed;

public interface DialogButtonActions {
    void performCancel();

    void performClick();
}
