package unnamed;

import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGETextureView;

/**
 * The engine's message callback of a MAGE view: kind 1 forwards each engine message to the view's
 * own callback.
 */
public final class MessageCallbackRouter implements MAGEEngineApi.MAGEEngineMessageCallback {
    public final Object target;
    public final int kind;

    public MessageCallbackRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMessage(String key, String msg) {
        switch (kind) {
            case 1:
            default:
                MAGETextureView.forwardEngineMessage((MAGETextureView) target, key, msg);
                break;
        }
    }
}
