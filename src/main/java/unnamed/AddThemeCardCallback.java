package unnamed;

/**
 * Answer of the dialog that offers to add the theme's card to the desktop: the user confirmed
 * the add or cancelled it.
 */
public interface AddThemeCardCallback {
    void confrimAdd();

    void cancel();
}
