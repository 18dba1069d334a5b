package unnamed;

import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGESurfaceView;

/**
 * The engine's message callback of a MAGE view: kind 1 forwards each engine message to the view's
 * own callback.
 */
public final class EngineMessageListener implements MAGEEngineApi.MAGEEngineMessageCallback {
    public final Object target;
    public final int kind;

    public EngineMessageListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMessage(String key, String msg) {
        switch (kind) {
            case 1:
            default:
                MAGESurfaceView.forwardEngineMessage((MAGESurfaceView) target, key, msg);
                break;
        }
    }
}
