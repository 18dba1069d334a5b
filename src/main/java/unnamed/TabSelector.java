/*
 * Selects a tab identified by an int.
 */
package unnamed;

public interface TabSelector {
    void selectTab(int i);
}
