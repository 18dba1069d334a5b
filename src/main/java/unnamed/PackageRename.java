package unnamed;

/**
 * One theme-package rename of ThemeConvertHelper: the old package's resources move or are copied to
 * the new package's name; deleteOld says whether the old copy goes afterwards.
 */
public final class PackageRename {
    private final String oldThemeName;
    private final String newThemeName;
    private final boolean deleteOld;

    public PackageRename(String oldThemeName, String newThemeName, boolean deleteOld) {
        this.oldThemeName = oldThemeName;
        this.newThemeName = newThemeName;
        this.deleteOld = deleteOld;
    }

    public String getOldThemeName() {
        return oldThemeName;
    }

    public String getNewThemeName() {
        return newThemeName;
    }

    public boolean isDeleteOld() {
        return deleteOld;
    }
}
