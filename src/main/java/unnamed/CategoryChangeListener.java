package unnamed;

/**
 * Told the battery category name ("Normal", "Charging", "BatteryLow", "BatteryFull") each time
 * the battery state changes.
 */
public interface CategoryChangeListener {
    void onCategoryChange(String category);
}
