package unnamed;

import com.wx.desktop.bathmos.spritemode.Sprite;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Sprite state change callback functions.
 */
public final class SpriteCallback2 implements Function1 {
    public final int kind;
    public final SpriteLiveDataFunction target;
    
    /**
     * Constructor for sprite state change callbacks.
     * @param target The sprite state live data handler
     * @param type The type of sprite callback
     */
    public SpriteCallback2(SpriteLiveDataFunction target, int type) {
        kind = type;
        this.target = target;
    }
    
    @Override
    public final Object invoke(Object value) {
        // 0 passes value as an Integer to notifyBehaviorState; any other kind passes it as a List
        // to notifyTrainBoxState. A value of another type throws ClassCastException.
        switch (kind) {
            case 0:
                return Sprite.notifyBehaviorState(
                    target,
                    (Integer) value
                );
            default:
                return Sprite.notifyTrainBoxState(
                    target,
                    (List) value
                );
        }
    }
}
