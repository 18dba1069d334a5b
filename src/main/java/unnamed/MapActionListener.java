/*
 * Callback for a map click, given the map id, or for a cancel.
 */
package unnamed;

public interface MapActionListener {
    void mapClick(String mapId);

    void performCancel();
}
