/*
 * Holds one extraction setting, whether symbolic links are extracted, which stays true until it is
 * set otherwise.
 */
package unnamed;

public class ExtractOptions {
    private boolean extractSymbolicLinks = true;

    public boolean isExtractSymbolicLinks() {
        return this.extractSymbolicLinks;
    }

    public void setExtractSymbolicLinks(boolean extractSymbolicLinks) {
        this.extractSymbolicLinks = extractSymbolicLinks;
    }
}
