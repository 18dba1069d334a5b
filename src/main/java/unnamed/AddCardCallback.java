package unnamed;

/**
 * Answer of the dialog that offers to add a welfare or daily-selection card to the desktop: the
 * user confirmed the add or cancelled it.
 */
public interface AddCardCallback {
    void addCard();

    void cancel();
}
