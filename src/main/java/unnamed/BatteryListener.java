package unnamed;

/**
 * Receives the battery level and state (BatteryMonitor2's state codes) that a battery model
 * reports to the theme engine.
 */
public interface BatteryListener {
    void setBatteryLevel(int level);

    void setBatteryState(int state);
}
