/*
 * Passes battery level and state to the engine as string variables. On each state change it also
 * tells every registered category listener, in the order they were added, the name of the matching
 * category.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

public class BatteryMonitor implements BatteryListener {
    private ArrayList<CategoryChangeListener> categoryListeners;
    private EngineUtil engine;
    private static final String[] categoryNames = {"Normal", "Charging", "BatteryLow", "BatteryFull"};

    public BatteryMonitor(EngineUtil engineObj) {
        this.engine = engineObj;
        this.categoryListeners = new ArrayList<>();
    }

    public void addCategoryChangeListener(CategoryChangeListener listener) {
        this.categoryListeners.add(listener);
    }

    @Override // unnamed.BatteryListener
    public void setBatteryLevel(int level) {
        this.engine.onVariableValueChange("battery_level", "" + level);
    }

    @Override // unnamed.BatteryListener
    public void setBatteryState(int state) {
        // The engine is updated before any listener runs. The state indexes categoryNames
        // directly, so 1 gives "Charging", while a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException after the engine already has the new value.
        this.engine.onVariableValueChange("battery_state", "" + state);
        for (CategoryChangeListener listener : this.categoryListeners) {
            listener.onCategoryChange(categoryNames[state]);
        }
    }
}
