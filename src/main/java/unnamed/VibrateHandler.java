/*
 * Runs the delayed shake vibration on the given looper: any message reads vibrate_time from the
 * captured variable store, truncates it to a long (\"120.9\" gives 120) and passes it to the
 * engine platform's vibrate.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadetia.variable.VariableStore;

class VibrateHandler extends Handler {
    final VariableStore variableStore;

    final EngineManager engineManager;

    VibrateHandler(EngineManager engineManager, Looper looper, VariableStore variableStore) {
        super(looper);

        this.engineManager = engineManager;
        this.variableStore = variableStore;

    }

    @Override
    public void handleMessage(Message msg) {
        // Does nothing once engine has been nulled, as onDestroy does.
        if (engineManager.engine != null && engineManager.engine.engine != null && engineManager.engine.engine.platform != null) {
            long duration = Float.valueOf(variableStore.getValue("vibrate_time")).longValue();
            engineManager.engine.engine.platform.vibrate(duration);
        }
    }
}
